/*
 * Covers the path from the signed-out main screen, through the Steam login, to the stats list.
 * signIn() clicks the prompt, launches the WebViewActivity it starts, plays Steam's redirect and
 * returns the intent that follows. The stats tests instead set both ids directly and pick entries
 * from the server dropdown.
 */
package com.melnotia.igcommunity

import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignInStatsTest {
    @get:Rule
    val server = StandIn()

    /** Signs in from the main screen's prompt, Steam sending back [steamId]; returns what comes next. */
    private fun signIn(steamId: String?): Intent {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.btn_signInMain).performClick()
        val login = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        steamReturn(login.findViewById(R.id.webView), steamId)
        return shadowOf(login).nextStartedActivity
    }

    @Test
    fun signInThroughSteamShowsStatsAndReadsPersonaName() {
        val next = signIn("76561198000000001")
        assertEquals("76561198000000001", WebViewActivity.userId)
        // Checks the conversion on an odd id, where integer halving drops the remainder.
        assertEquals("STEAM_1:1:19867136", WebViewActivity.mainSteamID)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertNotNull(main.findViewById(R.id.autoCompleteTextView))
        // Gives the GetPlayerSummaries request, sent to the local server through Servers.steam,
        // time to come back.
        server.settle(300)
        assertEquals("Rahul", MainActivity.personaname)
    }

    @Test
    fun returnWithoutClaimedIdSignsNobodyIn() {
        val main = Robolectric.buildActivity(MainActivity::class.java, signIn(null)).setup().get()
        assertEquals("", WebViewActivity.userId)
        // No id came back, so the new main screen still shows the sign-in button.
        assertNotNull(main.findViewById(R.id.btn_signInMain))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun firstStatsEntryShowsEachServersNumbers() {
        WebViewActivity.userId = "76561198000000001"
        WebViewActivity.mainSteamID = "STEAM_1:1:19867136"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val servers = main.findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)

        servers.onItemClickListener.onItemClick(null, null, 1, 1)
        server.settle(2000)
        // Entry 1 loads nothing: no adapter is set and the list stays hidden.
        assertNull(list.adapter)
        assertEquals(View.GONE, list.visibility)

        servers.onItemClickListener.onItemClick(null, null, 0, 0)
        // A dialog shows while the six tables load and is dismissed once they have answered.
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing)
        server.settle(2000)
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        val tables = listOf("LvlBaseAwps", "LvlBaseCasuals", "LvlBaseRetake3", "LvlBaseMultimodeNews", "LvlBaseDms", "LvlBaseMulti1v1")
        assertEquals(6, list.childCount)
        for ((row, table) in tables.withIndex()) {
            val stats = server.get("/api/$table/STEAM_1:1:19867136")
            // Each row reads the server name, then kills, headshots, assists, deaths, shoots and
            // hits from its LvlBase table, in that order.
            assertEquals(listOf(RecyclerAdapter.serverNames[row]) +
                    listOf("kills", "headshots", "assists", "deaths", "shoots", "hits").map { stats.getInt(it).toString() },
                texts(list.getChildAt(row)))
        }
    }

    @Test
    fun statsThatAnswerLateStillFillTheRowsAndLeavingMeanwhileIsSafe() {
        WebViewActivity.userId = "76561198000000001"
        WebViewActivity.mainSteamID = "STEAM_1:1:19867136"
        // killCounts is static, so it is cleared first; otherwise an earlier test's numbers could
        // pass this one.
        RecyclerAdapter.killCounts.fill("0")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val servers = screen.get().findViewById<AutoCompleteTextView>(R.id.autoCompleteTextView)
        val list = screen.get().findViewById<RecyclerView>(R.id.recyclerView)
        server.pause(true)
        servers.onItemClickListener.onItemClick(null, null, 0, 0)
        server.settle(2000)
        // The list shows at once, before any answer has arrived.
        assertEquals(View.VISIBLE, list.visibility)
        server.pause(false)
        server.settle(2000)
        // Column 1 is kills, filled in once the paused answers arrive.
        assertEquals(server.get("/api/LvlBaseAwps/STEAM_1:1:19867136").getInt("kills").toString(), texts(list.getChildAt(0))[1])

        servers.onItemClickListener.onItemClick(null, null, 0, 0)
        // Recreates the screen while fresh requests are in flight; their late answers must not
        // break the new activity.
        screen.recreate()
        server.settle(2000)
        assertNotNull(screen.get().findViewById(R.id.autoCompleteTextView))
    }
}
