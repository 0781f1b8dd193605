/*
 * Checks the launch path. The splash leads to the server check, which opens the main or the update
 * screen, signs in the demo player on request, or keeps asking while the server is down. The
 * server's answer is set through /api/CheckerVariables/5, with network, update and demo fields.
 */
package com.melnotia.igcommunity

import com.android.volley.NetworkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val server = StandIn()

    private fun checkServer() = Robolectric.buildActivity(CheckNetworkActivity::class.java).setup().get()

    @Test
    fun launcherShowsSplashThenServerCheck() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // 2000 looper ms gets past the splash's 1500 ms delay.
        server.settle(2000)
        assertEquals(CheckNetworkActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun serverCheckOpensMainScreenOrUpdateScreen() {
        val check = checkServer()
        server.settle(3500)
        assertEquals(MainActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
        assertTrue(check.isFinishing)
        assertEquals("", WebViewActivity.userId)

        // update 1 sends the check to the update screen instead of the main one.
        server.put("/api/CheckerVariables/5", """{"network": 1, "update": 1, "demo": 0}""")
        val outdated = checkServer()
        server.settle(3500)
        val intent = shadowOf(outdated).nextStartedActivity
        assertEquals(UpdateAppActivity::class.java.name, intent.component!!.className)
        val update = Robolectric.buildActivity(UpdateAppActivity::class.java, intent).setup().get()
        assertTrue(texts(update.window.decorView).single().contains("update"))
    }

    @Test
    fun demoFlagSignsInTheDemoPlayer() {
        server.put("/api/CheckerVariables/5", """{"network": 1, "update": 0, "demo": 1}""")
        checkServer()
        server.settle(3500)
        assertEquals("76561190000000001", WebViewActivity.userId)
        assertEquals("STEAM_1:1:12345678", WebViewActivity.mainSteamID)
    }

    @Test
    fun serverDownKeepsAskingUntilItAnswers() {
        server.stop()
        // Counts Volley's network threads. One queue starts four, so at most four new ones means
        // both screens share a single queue.
        val dispatchers = { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } }
        val before = dispatchers()
        // A second check screen, destroyed while the server is down, must never start anything
        // later.
        val closed = Robolectric.buildActivity(CheckNetworkActivity::class.java).setup()
        val check = checkServer()
        server.settle(7000)
        assertNull(shadowOf(check).nextStartedActivity)
        assertFalse(check.isFinishing)
        assertTrue(dispatchers() - before <= 4)
        closed.pause().stop().destroy()

        server.start(server.port)
        // An answer without a network field must not let the check through.
        server.put("/api/CheckerVariables/5", "{}")
        server.settle(7000)
        assertNull(shadowOf(check).nextStartedActivity)
        server.put("/api/CheckerVariables/5", """{"network": 1, "update": 0, "demo": 0}""")
        server.settle(7000)
        assertEquals(MainActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
        assertNull(shadowOf(closed.get()).nextStartedActivity)
    }
}
