/*
 * Hosts the main screen: a fresh StatsFragment always fills the container, and the bottom bar
 * either swaps that fragment back in or opens CoinActivity for rewards. When a SteamID64 is set,
 * it asks the Steam Web API's GetPlayerSummaries for that player through the shared Volley queue.
 * It keeps the persona name in the companion, so later screens can read it without asking again.
 */
package com.melnotia.igcommunity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melnotia.igcommunity.fragments.StatsFragment
import org.json.JSONException
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    companion object {
        /** Steam persona name of the signed-in player; CoinActivity sends it as the VIP row's name. */
        var personaname = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        showStats()
        findViewById<BottomNavigationView>(R.id.bottom_nav_bar).setOnNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.ic_stats -> showStats()
                R.id.ic_rewards -> startActivity(Intent(this, CoinActivity::class.java))
            }
            // Only the Stats item is marked selected; Rewards opens another screen, so the bar
            // keeps Stats highlighted.
            it.itemId == R.id.ic_stats
        }
        if (WebViewActivity.userId != "") {
            downloadPersonaName()
        }
    }

    private fun showStats() {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, StatsFragment()).commit()
    }

    private fun downloadPersonaName() {
        val url = Servers.steam + "ISteamUser/GetPlayerSummaries/v0002/?key=" + Servers.steamKey +
                "&steamids=" + WebViewActivity.userId
        val stringRequest = StringRequest(Request.Method.GET, url,
            { response ->
                try {
                    // Takes the first entry of response.players. A missing field or an empty list
                    // throws JSONException, which is logged, and personaname keeps its old value.
                    personaname = JSONObject(response).getJSONObject("response").getJSONArray("players")
                        .getJSONObject(0).getString("personaname")
                } catch (e: JSONException) {
                    Log.d("Error", e.toString())
                }
            }, {
                Log.d("Error", it.toString())
            })
        Servers.queue(this).add(stringRequest)
    }
}
