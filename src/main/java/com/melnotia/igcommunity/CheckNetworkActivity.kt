/*
 * Polls a server endpoint every 3 seconds for network, update and demo flags, then opens the main
 * screen or the update screen based on the update flag. The Runnable drives the loop through
 * checkServer, which sends an asynchronous Volley request. The response writes the fields that
 * later ticks read, so any screen change happens on a tick after a response has arrived.
 */
package com.melnotia.igcommunity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import org.json.JSONException
import org.json.JSONObject

class CheckNetworkActivity : AppCompatActivity() {
    companion object {
        /**
         * Set in onCreate so that checkServer can finish the running instance.
         */
        lateinit var checkNetworkFa: CheckNetworkActivity
    }

    var changedOnce = 0

    private val url = Servers.community + "api/CheckerVariables/5"
    private var networkAvailable = 0
    /**
     * Starts at 2, meaning no decision yet: checkServer navigates only on 0 (main screen) or 1
     * (update screen).
     */
    private var updateForce = 2

    var mainHandler = Handler()

    // Re-checks every 3 seconds until the server reports the network as available
    private val updateNetwork = object : Runnable {
        override fun run() {
            // Once the flag reads 1, the next tick runs one last check and does not repost, so the
            // loop ends there.
            if (networkAvailable == 1 && changedOnce == 0) {
                checkServer()
                changedOnce = 1
            } else if (networkAvailable == 0) {
                checkServer()
                mainHandler.postDelayed(this, 3000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_network)
        checkNetworkFa = this

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // The first tick runs at once; its request has not answered yet, so updateForce is still 2
        // and nothing navigates.
        updateNetwork.run()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the loop stops with the activity.
        mainHandler.removeCallbacks(updateNetwork)
    }

    private fun checkServer() {
        Log.d("loop", "loop running")

        if (networkAvailable == 0) {
            downloadTask()
        }

        if (SplashScreenActivity.demo == 1) {
            WebViewActivity.userId = "76561190000000001"
            WebViewActivity.mainSteamID = "STEAM_1:1:12345678"
        }

        if (updateForce == 0) {
            startActivity(Intent(this, MainActivity::class.java))
            checkNetworkFa.finish()
        } else if (updateForce == 1) {
            startActivity(Intent(this, UpdateAppActivity::class.java))
            checkNetworkFa.finish()
        }

    }

    private fun downloadTask() {
        val queue = Servers.queue(this)

        val stringRequest = StringRequest(Request.Method.GET, url,
            { response ->
                //Success Listener
                Log.d("down", "download worked")
                try {
                    val jsonObject = JSONObject(response)
                    // getInt throws on a missing key, so later fields keep their previous values
                    // while earlier ones are already updated.
                    networkAvailable = jsonObject.getInt("network")
                    updateForce = jsonObject.getInt("update")
                    SplashScreenActivity.demo = jsonObject.getInt("demo")
                } catch (e: JSONException) {
                    Log.d("Error", e.toString())
                }
            }, {
                Log.d("Error", it.toString())
            }
        )

        queue.add(stringRequest)
    }
}
