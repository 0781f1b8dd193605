/*
 * Before each test, starts the Python server from stubs/ and points Servers at it through system
 * properties; after the test, stops it. It also resets the companions' static state, which would
 * otherwise carry from one test to the next in the same JVM. Tests read and write the server with
 * get and put, freeze it with pause, and advance the app with settle.
 */
package com.melnotia.igcommunity

import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Runs the stand-in server of stubs/ for one test, points the app at it and starts signed out. */
class StandIn : ExternalResource() {
    private lateinit var process: Process
    var port = 0

    override fun before() {
        start(0)
        WebViewActivity.userId = ""
        WebViewActivity.mainSteamID = ""
        MainActivity.personaname = ""
        SplashScreenActivity.demo = 0
        CoinActivity.expireStamp.fill(0)
        CoinActivity.playerFlag.fill("")
    }

    override fun after() = stop()

    fun start(port: Int) {
        process = ProcessBuilder("python3", "stubs/server.py", port.toString()).start()
        // Blocks until the script prints its first output line, which is taken as the port.
        this.port = process.inputStream.bufferedReader().readLine().toInt()
        System.setProperty("igcommunity.api", "http://127.0.0.1:${this.port}")
        System.setProperty("igcommunity.steamApi", "http://127.0.0.1:${this.port}")
    }

    /** Stops ([paused]) or resumes the stand-in, as a network that answers late. */
    fun pause(paused: Boolean) {
        // SIGSTOP freezes the process, so connections wait unanswered until SIGCONT. waitFor makes
        // sure the signal has landed before the test goes on.
        ProcessBuilder("kill", if (paused) "-STOP" else "-CONT", process.pid().toString()).start().waitFor()
    }

    fun stop() {
        process.destroy()
        // Waiting for the exit frees the port, so start(port) can reuse it.
        process.waitFor()
    }

    fun get(path: String) = JSONObject(URL("http://127.0.0.1:$port$path").readText())

    fun put(path: String, body: String) {
        val connection = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // Any status but 200 fails the test with IllegalStateException.
        check(connection.responseCode == 200)
    }

    /** Runs the main looper [ms] ahead, in steps that leave the stand-in time to answer. */
    fun settle(ms: Long) {
        Thread.sleep(300)
        // Runs ms / 100 + 1 steps of 100 looper ms. settle(2000) runs 21 steps, about 1.35 s of
        // real time counting the opening 300 ms.
        for (step in 0..ms / 100) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }
}

/** Plays Steam's part of the sign-in: sends [webView]'s return address with [claimedId], if any. */
fun steamReturn(webView: WebView, claimedId: String?) {
    // The return address comes from the URL WebViewActivity loaded, so that activity must have
    // been created first.
    val returnTo = Uri.parse(shadowOf(webView).lastLoadedUrl).getQueryParameter("openid.return_to")!!
    val back = Uri.parse(returnTo).buildUpon().appendQueryParameter("openid.mode", "id_res")
    claimedId?.let { back.appendQueryParameter("openid.claimed_id", "https://steamcommunity.com/openid/id/$it") }
    // Robolectric's WebView loads nothing, so the activity's client is called directly.
    shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, back.build().toString())
}

/** The texts of the TextViews (buttons too) shown under [view], in layout order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    // Buttons are TextViews, so they match here. WebView is a ViewGroup, which is why it is tested
    // before the ViewGroup case.
    view is TextView -> listOf(view.text.toString())
    view is WebView -> listOf("[web page ${shadowOf(view).lastLoadedUrl}]")
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
