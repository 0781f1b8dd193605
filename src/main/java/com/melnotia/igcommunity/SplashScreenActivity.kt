/*
 * Shows the splash layout full screen for 1.5 seconds, then starts CheckNetworkActivity and
 * finishes, so Back does not return to it. The companion holds reward and demo state that other
 * screens share for the life of the process.
 */
package com.melnotia.igcommunity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity

class SplashScreenActivity : AppCompatActivity() {
    companion object {
        /** 1 when the server asks for the demo player (CheckNetworkActivity). */
        var demo = 0
        /** 1 until the first reward; CoinActivity keeps it in its SharedPreferences. */
        var firstTime = 1
        /** Playtime needed before the next reward (CoinActivity). */
        var playtimeReqCheck = 0
        /** Playtime on each VIP server when the last reward was taken (CoinActivity). */
        var playtimeVIPControl: Array<Int> = arrayOf(0, 0, 0, 0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Posted to the main looper; the tests advance it with settle(2000) to get past the 1500
        // ms delay.
        Handler().postDelayed({
            startActivity(Intent(this, CheckNetworkActivity::class.java))
            finish()
        }, 1500)
    }
}
