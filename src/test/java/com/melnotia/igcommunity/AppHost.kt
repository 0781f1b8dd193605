/*
 * Drives the app from its first screen as a person would, printing each screen instead of
 * asserting. run() loops: it lets the server and the main looper settle, prints the current
 * activity, then follows any activity that screen started. Otherwise it performs the next queued
 * action, and when none is left it stops. A started screen always wins over a queued action, so
 * actions are spent only on screens that wait for input.
 */
package com.melnotia.igcommunity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The README's start: the host's part, with Robolectric as the host, against the stand-in server.
 * It launches SplashScreenActivity (or -Dstart=<activity>), starts each activity the app starts and
 * prints every screen with its texts. Where a screen starts nothing, the next of -Dactions=a,b,...
 * plays the person's part: click:<view id>, pick:<dropdown id>:<entry>, nav:<bottom nav item id>,
 * or steam:<SteamID64>, which plays Steam's part of the sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AppHost {
    @get:Rule
    val server = StandIn()

    private var toast: String? = null

    @Test
    fun run() {
        // -Dactions=click:btn_signInMain,steam:76561198000000001 gives two steps. Empty parts,
        // such as a trailing comma, are dropped.
        val actions = ArrayDeque(System.getProperty("actions", "").split(",").filter { it.isNotEmpty() })
        var activity = launch(Intent().setClassName(BuildConfig.APPLICATION_ID,
            "com.melnotia.igcommunity." + System.getProperty("start", "SplashScreenActivity")))
        while (true) {
            server.settle(4000)
            show(activity)
            // nextStartedActivity removes the intent from the shadow's queue, so each started
            // screen is launched once; earlier activities are left running.
            val next = shadowOf(activity).nextStartedActivity
            if (next != null) {
                activity = launch(next)
            } else if (actions.isNotEmpty()) {
                act(activity, actions.removeFirst())
            } else {
                return
            }
        }
    }

    /**
     * setup() runs create, start, resume and visible, so the screen is laid out before it is
     * printed.
     */
    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().get()

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        print(activity.window.decorView)
        // Printed only when it differs from the last toast seen, so the same text twice in a row
        // prints once.
        ShadowToast.getTextOfLatestToast()?.takeIf { it != toast }?.let { println("   (toast) $it") }
        toast = ShadowToast.getTextOfLatestToast()
    }

    /** Prints the texts shown under [view], a row of them on one line. */
    private fun print(view: View) {
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).map { group.getChildAt(it) } }
        // A group with any group among its children is walked further. A group of leaves, such as
        // a row of labels, prints as one line with blank texts dropped.
        if (children != null && children.any { it is ViewGroup }) {
            children.forEach { print(it) }
        } else {
            texts(view).filter { it.isNotBlank() }.takeIf { it.isNotEmpty() }?.let { println("   " + it.joinToString("  ")) }
        }
    }

    private fun act(activity: Activity, action: String) {
        println("-> $action")
        val words = action.split(":")
        val id = { name: String -> activity.resources.getIdentifier(name, "id", BuildConfig.APPLICATION_ID) }
        // Unknown verbs do nothing, and ids are looked up by name. pick:autoCompleteTextView:0
        // calls the dropdown's listener for entry 0 directly, without opening the list.
        when (words[0]) {
            "click" -> activity.findViewById<View>(id(words[1])).performClick()
            "pick" -> activity.findViewById<AutoCompleteTextView>(id(words[1])).onItemClickListener
                .onItemClick(null, null, words[2].toInt(), 0)
            "nav" -> activity.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).selectedItemId = id(words[1])
            "steam" -> steamReturn(activity.findViewById(R.id.webView), words[1])
        }
    }
}
