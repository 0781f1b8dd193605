/*
 * Checks the rewards screen, signed in as the demo player, against the local test server, with ads
 * that always load and play to their end. Each test opens CoinActivity from the main screen's
 * bottom bar, picks a dropdown entry by index, and reads back the VIP row the server then holds.
 * VIP tables are addressed by the id in quotes (%22), the LvlBase tables by the bare id.
 */
package com.melnotia.igcommunity

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardTest {
    @get:Rule
    val server = StandIn()

    private val demo = "STEAM_1:1:12345678"

    /** The demo player's rewards item on the main screen, as CheckNetworkActivity signs it in. */
    private fun openRewards(): CoinActivity {
        WebViewActivity.userId = "76561190000000001"
        WebViewActivity.mainSteamID = demo
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav_bar).selectedItemId = R.id.ic_rewards
        return next(main)
    }

    /** The CoinActivity that [from] started, once its ad and its data are in. */
    private fun next(from: Activity): CoinActivity {
        // Built from the intent the previous screen started; settle(3500) gives the ad load and
        // the server's answers time to arrive.
        val coin = Robolectric.buildActivity(CoinActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        server.settle(3500)
        return coin
    }

    private fun CoinActivity.pick(server: Int) =
        findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCoin).onItemClickListener.onItemClick(null, null, server, 0)

    private fun CoinActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Watches the ad on [server] to its end; returns the row the stand-in then holds. */
    private fun CoinActivity.watchAd(server: Int, table: String): org.json.JSONObject {
        pick(server)
        assertTrue(shown(R.id.btn_adClick))
        findViewById<View>(R.id.btn_adClick).performClick()
        this@RewardTest.server.settle(300)
        // The row is read straight from the server, not from the screen, so it shows what the app
        // sent.
        return this@RewardTest.server.get("/api/$table/%22$demo%22")
    }

    /**
     * Unix seconds plus 14400, four hours; the checks allow 60 seconds of drift.
     */
    private fun inFourHours() = System.currentTimeMillis() / 1000 + 14400

    @Test
    fun watchingTheAdAddsAVipRowThenShowsHoursLeftAndPlaytimeNeeded() {
        val coin = openRewards()
        val row = coin.watchAd(3, "Multimodes")
        assertEquals("\"$demo\"", row.getString("authId"))
        assertEquals("//IG Demo", row.getString("name"))
        assertEquals(inFourHours().toDouble(), row.getLong("expireStamp").toDouble(), 60.0)

        // Watching the ad started a fresh CoinActivity. It must show 4 hours left and the playtime
        // still needed, playtimeReqCheck / 60 with integer division, so 7200 shows as 120.
        val again = next(coin)
        again.pick(3)
        assertEquals("4", again.findViewById<TextView>(R.id.daysRemainValue).text)
        assertTrue(again.shown(R.id.playtimeWaitValue))
        assertEquals((SplashScreenActivity.playtimeReqCheck / 60).toString(),
            again.findViewById<TextView>(R.id.playtimeWaitValue).text)
        assertTrue(!again.shown(R.id.btn_adClick))
    }

    @Test
    fun anExpiredRowIsRenewed() {
        val row = openRewards().watchAd(2, "RetakeRushes")
        // The four hours count from now, not from the row's old stamp.
        assertEquals(inFourHours().toDouble(), row.getLong("expireStamp").toDouble(), 60.0)
        assertEquals("//IG Demo", row.getString("name"))
    }

    @Test
    fun aVipRowIsExtendedByFourHours() {
        // Read before the screen opens, so the new stamp must be exactly the old one plus 14400.
        val before = server.get("/api/PublicCasuals/%22$demo%22").getLong("expireStamp")
        assertEquals(before + 14400, openRewards().watchAd(1, "PublicCasuals").getLong("expireStamp"))
    }

    @Test
    fun closingTheAdEarlySavesThePlaytimeBaseline() {
        val coin = openRewards()
        coin.pick(4)
        // The ad is taken from the private field and dismissed without any reward, as if it were
        // closed early.
        val ad = CoinActivity::class.java.getDeclaredField("mRewardedAd").apply { isAccessible = true }.get(coin)
        (ad as RewardedAd).fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertEquals("oops! You cancelled reward!", ShadowToast.getTextOfLatestToast())
        val saved = coin.getSharedPreferences("sharedPrefsVIPTimeout", Context.MODE_PRIVATE)
        // getInt's default of -1 makes a missing key fail. The saved baseline must equal the
        // server's current DeathMatch playtime.
        assertEquals(server.get("/api/LvlBaseDms/$demo").getInt("playtime"), saved.getInt("DeathMatch", -1))
        assertEquals(0, saved.getInt("FirstTime", -1))
        assertEquals(CoinActivity::class.java.name, shadowOf(coin).nextStartedActivity.component!!.className)
    }

    @Test
    fun playtimeAnsweredAfterTheWaitStillUnlocksTheNextReward() {
        val coin = openRewards()
        coin.watchAd(3, "Multimodes")
        // Raises the DeathMatch playtime to 9000, then freezes the server, so the new screen's
        // requests go unanswered for four looper seconds.
        server.put("/api/LvlBaseDms/$demo", server.get("/api/LvlBaseDms/$demo").put("playtime", 9000).toString())
        server.pause(true)
        val again = Robolectric.buildActivity(CoinActivity::class.java, shadowOf(coin).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        server.pause(false)
        // After the resume, the late answers must still unlock the ad on entry 4.
        server.settle(6000)
        again.pick(4)
        assertTrue(again.shown(R.id.btn_adClick))
    }

    @Test
    fun unreadableAnswersLeaveTheScreenWorking() {
        // Empty objects lack every field the screen reads, yet entry 4 must still offer the ad.
        server.put("/api/LvlBaseAwps/$demo", "{}")
        server.put("/api/Awps/%22$demo%22", "{}")
        val coin = openRewards()
        coin.pick(4)
        assertTrue(coin.shown(R.id.btn_adClick))
    }

    @Test
    fun aPlatinumPlayerGetsTheNoteAndNoAd() {
        val coin = openRewards()
        coin.pick(0)
        assertTrue(coin.shown(R.id.platinumPlayerText))
        assertTrue(!coin.shown(R.id.btn_adClick))
    }

    @Test
    fun maintenanceNoticeIsRegisteredAndShown() {
        val notice = Robolectric.buildActivity(RewardVIPMaintainanceActivity::class.java).setup().get()
        // Throws NameNotFoundException unless the activity is declared in the manifest.
        notice.packageManager.getActivityInfo(notice.componentName, 0)
        assertTrue(texts(notice.window.decorView).single().contains("maintenance"))
    }
}
