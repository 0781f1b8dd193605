/*
 * Loads Steam's OpenID 2.0 login page in a WebView and waits for Steam to send the browser back to
 * the community server's return address. That redirect is caught before it loads. The SteamID64 at
 * the end of openid.claimed_id fills the companion's two ids, and a fresh MainActivity is started
 * whether or not an id came back.
 */
package com.melnotia.igcommunity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/** Signs the player in with Steam's OpenID 2.0 login. */
class WebViewActivity : AppCompatActivity() {
    companion object {
        /** SteamID64 of the signed-in player, "" when signed out. */
        var userId = ""
        /** The same player as STEAM_1:Y:Z, the id the community API files stats under. */
        var mainSteamID = ""
    }

    // Steam sends the player back here; the WebViewClient catches it before it is loaded.
    private val returnUrl = Servers.community + "openid/return"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Every other address, Steam's own pages included, loads normally in the WebView.
                if (!url.startsWith(returnUrl)) {
                    return false
                }
                // openid.claimed_id is https://steamcommunity.com/openid/id/<SteamID64>
                val id = Uri.parse(url).getQueryParameter("openid.claimed_id")
                    ?.substringAfterLast('/')?.toLongOrNull()
                // With no claimed_id, or one that is not a number, both ids are left as they were.
                if (id != null) {
                    WebViewActivity.userId = id.toString()
                    // For 76561198000000001, which is odd, Y is 1, and (76561198000000001 -
                    // 76561197960265728) / 2 = 19867136, giving STEAM_1:1:19867136.
                    mainSteamID = "STEAM_1:${id % 2}:${(id - 76561197960265728) / 2}"
                }
                // A new MainActivity, so that StatsFragment inflates the layout for the signed-in player
                startActivity(Intent(this@WebViewActivity, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                finish()
                return true
            }
        }
        // identifier_select in both identity fields lets Steam choose which account signs in.
        val identifierSelect = "http://specs.openid.net/auth/2.0/identifier_select"
        webView.loadUrl(Uri.parse("https://steamcommunity.com/openid/login").buildUpon()
            .appendQueryParameter("openid.ns", "http://specs.openid.net/auth/2.0")
            .appendQueryParameter("openid.mode", "checkid_setup")
            .appendQueryParameter("openid.return_to", returnUrl)
            .appendQueryParameter("openid.realm", Servers.community)
            .appendQueryParameter("openid.identity", identifierSelect)
            .appendQueryParameter("openid.claimed_id", identifierSelect)
            .build().toString())
    }
}
