package com.melnotia.igcommunity

/**
 * Base addresses of the servers the app calls. Each is a system property, so that a run or a test
 * can point it at another server (the stand-in in stubs/); the defaults are the real servers.
 */
object Servers {
    val community: String get() = System.getProperty("igcommunity.api", "http://203.0.113.10:5000") + "/"
    val steam: String get() = System.getProperty("igcommunity.steamApi", "https://api.steampowered.com") + "/"
    val steamKey: String get() = System.getProperty("igcommunity.steamKey", "")
}
