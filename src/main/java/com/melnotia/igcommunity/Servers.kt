/*
 * Holds the addresses every request is built from and one Volley queue shared by the whole app.
 * The addresses are getters, so a system property set after start-up, as the tests do, applies to
 * the next request.
 */
package com.melnotia.igcommunity

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * Base addresses of the servers the app calls. Each is a system property, so that a run or a test
 * can point it at another server (the stand-in in stubs/); the defaults are the real servers.
 */
object Servers {
    val community: String get() = System.getProperty("igcommunity.api", "http://203.0.113.10:5000") + "/"
    val steam: String get() = System.getProperty("igcommunity.steamApi", "https://api.steampowered.com") + "/"
    val steamKey: String get() = System.getProperty("igcommunity.steamKey", "")

    /**
     * Created on first use from the application context, so the queue holds no activity.
     */
    private var queue: RequestQueue? = null

    /** The one request queue that every screen adds to: each queue starts threads that run until it is stopped. */
    fun queue(context: Context): RequestQueue =
        queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
}
