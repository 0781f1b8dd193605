/*
 * Shows a rewarded ad that grants four hours of VIP on a chosen game server, once the user has
 * built up enough playtime since the last reward. On create it restores the saved playtime
 * baseline and the required amount from shared preferences. It also sends Volley GET requests that
 * fill the shared companion arrays with per-mode playtime and per-server VIP records. After the
 * rank answers arrive, it adds the playtime gained since the baseline into checkTimeIncrement.
 * Picking a server sets index, which the VIP, flag and visibility checks all read. Earning the
 * reward writes a new expiry, resets the baseline and saves it.
 */
package com.melnotia.igcommunity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.melnotia.igcommunity.RecyclerAdapter.Companion.playtimeCounts
import com.melnotia.igcommunity.SplashScreenActivity.Companion.firstTime
import com.melnotia.igcommunity.SplashScreenActivity.Companion.playtimeReqCheck
import com.melnotia.igcommunity.SplashScreenActivity.Companion.playtimeVIPControl
import org.json.JSONException
import org.json.JSONObject

class CoinActivity : AppCompatActivity() {
    /**
     * Built when the instance is created, so WebViewActivity.mainSteamID must already be set.
     * Entry i fills playtimeCounts[i]. playTimeCalculator and onSave read only the first five
     * entries.
     */
    private val rankUrl = arrayOf(Servers.community + "api/LvlBaseAwps/" + WebViewActivity.mainSteamID,
        Servers.community + "api/LvlBaseCasuals/" + WebViewActivity.mainSteamID,
        Servers.community + "api/LvlBaseRetake3/" + WebViewActivity.mainSteamID,
        Servers.community + "api/LvlBaseMultimodeNews/" + WebViewActivity.mainSteamID,
        Servers.community + "api/LvlBaseDms/" + WebViewActivity.mainSteamID,
        Servers.community + "api/LvlBaseMulti1v1/" + WebViewActivity.mainSteamID)
    /**
     * Same server order as the dropdown positions 0–4 and as vipUrl. The id goes into the path
     * wrapped in literal double quotes. These URLs read an existing record and receive the PUT
     * that updates it.
     */
    private val vipUrlID = arrayOf(Servers.community + "api/Awps/" + "\"" +WebViewActivity.mainSteamID + "\"",
        Servers.community + "api/PublicCasuals/" + "\"" +WebViewActivity.mainSteamID + "\"",
        Servers.community + "api/RetakeRushes/" + "\"" +WebViewActivity.mainSteamID + "\"",
        Servers.community + "api/Multimodes/" + "\"" +WebViewActivity.mainSteamID + "\"",
        Servers.community + "api/DeathMatches/" + "\"" +WebViewActivity.mainSteamID + "\"")
    /**
     * Collection URLs without an id. downloadTaskVipAdd POSTs here to create a record when none
     * was fetched.
     */
    private val vipUrl = arrayOf(Servers.community + "api/Awps/", Servers.community + "api/PublicCasuals/",
        Servers.community + "api/RetakeRushes/", Servers.community + "api/Multimodes/", Servers.community + "api/DeathMatches/")
    /**
     * Text copy of each fetched expiry. It stays "0" until a GET for that server succeeds, which
     * is how downloadTaskVipAdd chooses POST over PUT.
     */
    private val expireStampVipControl = arrayOf("0","0","0","0","0")
    private var serverSelection: String? = null
    /**
     * Dropdown position of the selected server. countVipTimeRemain, playerPlatinumChecker and the
     * reward callback all read it.
     */
    private var index: Int = 0
    /**
     * Playtime gained since the saved baseline, summed over five modes. playTimeVisibilityChecker
     * compares it with playtimeReqCheck.
     */
    private var checkTimeIncrement: Int = 0
    /**
     * Number of rank requests still waiting for an answer. Volley delivers callbacks on the main
     * thread after the loop that adds them has finished, so the increment after queue.add always
     * happens before any matching decrement.
     */
    private var ranksPending = 0
    private var mRewardedAd: RewardedAd? = null
    private var TAG = "CoinActivity"
    /**
     * Starts as the current user. loadDataPlayTime replaces it with the id stored with the saved
     * baseline, so a mismatch means the saved data belongs to another account.
     */
    private var userIdCoin: String? = WebViewActivity.userId
    /**
     * Set only in the reward callback. The dismiss handler reads it to tell a completed view from
     * a cancelled one, then clears it.
     */
    var rewardSuccess = false
    /**
     * Cleared when the ad loads, so the finished countdown does not offer the reload button.
     */
    var runLimit = true


    /**
     * Static state that outlives each instance. This matters because the activity restarts itself
     * after every ad and reads these values again.
     */
    companion object {
        var isPlayerVIP = false
        var isPlayerPlatinum = false
        /**
         * Expiry per server in Unix seconds. 0 means no record has been fetched, and
         * countVipTimeRemain then reports no VIP.
         */
        var expireStamp = arrayOf<Long>(0,0,0,0,0)
        /**
         * Raw flag text per server as returned by the server, including any quotes inside it. It
         * stays empty when no record was fetched.
         */
        var playerFlag = arrayOf("","","","","")
    }

    /**
     * The order matters. The rank GETs go out first but answer later, so loadDataPlayTime's
     * baseline from preferences is already in place when playtimeCounts fills. All views for
     * playtime, days remaining and the dropdown start hidden. The ad load callback and the server
     * pick decide later what to reveal.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coin)
        downloadTaskRank();
        loadDataPlayTime()
        setupActionBar()
        downloadTaskVip()

        val autoCompleteTextView = findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCoin)
        val options = resources.getStringArray(R.array.indinet_servers_list)
        val arrayAdapter = ArrayAdapter(this, R.layout.dropdown_indinet_servers, options)
        autoCompleteTextView.setAdapter(arrayAdapter)
        playTimeVisibilityOff()
        findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCoin).visibility = View.GONE
        findViewById<TextView>(R.id.daysRemainText).visibility = View.GONE
        findViewById<TextView>(R.id.daysRemainValue).visibility = View.GONE

        // loadDataPlayTime has just swapped in the stored user id. If it differs, both download
        // sets are sent again, and ranksPending counts these too, so the wait below covers both
        // sets.
        if(userIdCoin != WebViewActivity.userId){
            downloadTaskRank()
            downloadTaskVip()
        }

        // Counts the playtime once every rank download has answered, waiting on for a slow network
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // The first check comes after three seconds. While any rank request is
                // outstanding, the check repeats every 500 ms, so the sum is never taken on
                // partial counts.
                if (ranksPending > 0) {
                    Handler().postDelayed(this, 500)
                    return
                }
                // When the saved baseline belongs to another account, the baseline is set to the
                // current counts, so this user's gain starts at zero. For example, counts of 500
                // and a baseline of 500 give an increment of 0.
                if (userIdCoin != WebViewActivity.userId) {
                    Log.d("useridCoin", "" + userIdCoin)
                    Log.d("userid", "" + WebViewActivity.userId)
                    Log.d("userid", "this called")
                    playtimeVIPControl[0] = playtimeCounts[0]
                    playtimeVIPControl[1] = playtimeCounts[1]
                    playtimeVIPControl[2] = playtimeCounts[2]
                    playtimeVIPControl[3] = playtimeCounts[3]
                    playtimeVIPControl[4] = playtimeCounts[4]
                }
                // Runs once per instance. playTimeCalculator adds to checkTimeIncrement rather
                // than assigning it.
                playTimeCalculator()
            }
        }, 3000)


        autoCompleteTextView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                findViewById<TextView>(R.id.selectServerText).visibility = View.GONE
                // Each branch stores the position as index and then reruns the checks in this
                // order. The visibility checker must come last because it reads isPlayerPlatinum
                // and may hide the days-remaining views that checkVIPStatus just showed.
                when (position) {
                    0 -> {
                        Log.d("SERVER","AWP selected")
                        Log.d("expireStamps","0 :" + expireStamp[0] + "1 :" + expireStamp[1] +  "2 :" + expireStamp[2] + "3 :" + expireStamp[3] + "4 :" + expireStamp[4])
                        index = 0
                        isPlayerVIP = checkVIPStatus()
                        isPlayerPlatinum = playerPlatinumChecker(index)
                        playTimeVisibilityChecker()
                    }

                    1 -> {
                        index = 1
                        isPlayerVIP = checkVIPStatus()
                        isPlayerPlatinum = playerPlatinumChecker(index)
                        playTimeVisibilityChecker()
                    }

                    2 -> {
                        index = 2
                        isPlayerVIP = checkVIPStatus()
                        isPlayerPlatinum = playerPlatinumChecker(index)
                        playTimeVisibilityChecker()
                    }

                    3 -> {
                        index = 3
                        isPlayerVIP = checkVIPStatus()
                        isPlayerPlatinum = playerPlatinumChecker(index)
                        playTimeVisibilityChecker()
                    }

                    4 -> {
                        index = 4
                        isPlayerVIP = checkVIPStatus()
                        isPlayerPlatinum = playerPlatinumChecker(index)
                        playTimeVisibilityChecker()
                    }
                }
            }

        MobileAds.initialize(this) {}



        var adRequest = AdRequest.Builder().build()

        // The ad button stays hidden until an ad has loaded and a server pick passes the playtime
        // check.
        findViewById<AppCompatButton>(R.id.btn_adClick).visibility = View.GONE
        findViewById<TextView>(R.id.adLoadingWait).visibility = View.VISIBLE
        val handler = Handler();

        // Counts down while the ad loads; offers a reload button if it never arrives
        var watchLimit = 10
        // A countdown of one tick per second, independent of the ad load. Starting at 10, it shows
        // 10 down to 0 over eleven ticks, then stops posting. At that point it shows the reload
        // button only if no ad has loaded.
        val watchAd = object :  Runnable{
            override fun run() {
                if(watchLimit >= 0) {
                    findViewById<TextView>(R.id.adLoadingWait).text = getString(R.string.loadingText, watchLimit--)

                    handler.postDelayed(this, 1000)
                }
                else if(runLimit){
                    findViewById<TextView>(R.id.adLoadingWait).visibility = View.GONE
                    findViewById<AppCompatButton>(R.id.btn_adReload).visibility = View.VISIBLE
                    findViewById<AppCompatButton>(R.id.btn_adReload).setOnClickListener {
                        // Finishing and relaunching gives a fresh instance that repeats every
                        // download and the ad load.
                        finish()
                        startActivity(Intent(this@CoinActivity, CoinActivity::class.java))
                    }
                }
            }
        }

        handler.post(watchAd)
        findViewById<TextView>(R.id.selectServerText).visibility = View.GONE

        RewardedAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, object : RewardedAdLoadCallback(){
            // mRewardedAd stays null, so click only logs. The countdown will still offer the
            // reload button.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mRewardedAd = null
                Log.d("adError",adError.toString())
            }

            // runLimit is cleared first so the countdown stops without showing reload. The
            // dropdown becomes usable only once an ad is ready to show.
            override fun onAdLoaded(p0: RewardedAd){
                runLimit = false
                findViewById<AutoCompleteTextView>(R.id.autoCompleteTextViewCoin).visibility = View.VISIBLE
                // serverSelection is not assigned anywhere in this class, so the else branch runs.
                // It asks the user to pick a server, and the pick then decides whether the ad
                // button appears.
                if(serverSelection != null) {
                    findViewById<TextView>(R.id.adLoadingWait).visibility = View.GONE
                    findViewById<AppCompatButton>(R.id.btn_adReload).visibility = View.GONE
                    findViewById<AppCompatButton>(R.id.btn_adClick).visibility = View.VISIBLE
                    mRewardedAd = p0
                }else{
                    findViewById<TextView>(R.id.adLoadingWait).visibility = View.GONE
                    findViewById<AppCompatButton>(R.id.btn_adReload).visibility = View.GONE
                    findViewById<TextView>(R.id.selectServerText).visibility = View.VISIBLE
                    mRewardedAd = p0
                }


                mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback(){
                    // Runs after the ad closes, whether or not the reward was earned.
                    override fun onAdDismissedFullScreenContent() {
                        // A cancelled view still resets the baseline to the current counts and
                        // clears firstTime. Cancelling therefore throws away the playtime gained
                        // so far, and onSave draws a new requirement.
                        if (!rewardSuccess){
                            Toast.makeText(this@CoinActivity,"oops! You cancelled reward!",Toast.LENGTH_LONG).show()
                            playtimeVIPControl[0] = playtimeCounts[0]
                            playtimeVIPControl[1] = playtimeCounts[1]
                            playtimeVIPControl[2] = playtimeCounts[2]
                            playtimeVIPControl[3] = playtimeCounts[3]
                            playtimeVIPControl[4] = playtimeCounts[4]
                            firstTime = 0
                            onSave()
                        }
                        rewardSuccess = false
                        // Restarting reloads the VIP records, the baseline and a new ad.
                        finish()
                        startActivity(Intent(this@CoinActivity, CoinActivity::class.java))


                    }

                    override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                    }

                    override fun onAdShowedFullScreenContent() {
                    }
                }
            }
        })



    }
    /**
     * Uses the toolbar from the layout as the action bar. The navigation icon behaves like the
     * back button.
     */
    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar_stats_activity))
        supportActionBar?.title = "Free VIP Reward"

        findViewById<Toolbar>(R.id.toolbar_stats_activity).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Does nothing beyond a log line until an ad has loaded.
     */
    fun click(view: View) {

        if( mRewardedAd != null){
            mRewardedAd?.let { ad ->
                ad.show(this, OnUserEarnedRewardListener { rewardItem ->
                    // Handle the reward.
                    val rewardAmount = rewardItem.amount
                    val rewardType = rewardItem.type
                    // Runs with the index and isPlayerVIP from the last server pick, so the reward
                    // goes to the server currently shown.
                    downloadTaskVipAdd(index)
                    // Resets the baseline so the next reward needs new playtime. rewardSuccess
                    // tells the dismiss handler not to treat this view as cancelled.
                    playtimeVIPControl[0] = playtimeCounts[0]
                    playtimeVIPControl[1] = playtimeCounts[1]
                    playtimeVIPControl[2] = playtimeCounts[2]
                    playtimeVIPControl[3] = playtimeCounts[3]
                    playtimeVIPControl[4] = playtimeCounts[4]
                    firstTime = 0
                    rewardSuccess = true
                    onSave()
                })
            }
        }else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.")
        }

    }
    /**
     * Sends one GET per mode. Each answer writes the playtime field at the same index. A parse
     * failure or a network error also decrements ranksPending, so the waiting runnable never
     * stalls on a failed request and keeps that slot's old count.
     */
    private fun downloadTaskRank(){
        for(i in rankUrl.indices){
            val queue = Servers.queue(this)

            val stringRequest = StringRequest(Request.Method.GET, rankUrl[i],
                { response ->
                    try {
                        val obj = JSONObject(response)
                        playtimeCounts[i] = obj.getInt("playtime")
                    } catch (e: JSONException) {
                        Log.d("Error", "" + e)
                    }
                    ranksPending--
                },
                { error -> ranksPending--; Log.d("Error", "" + error) })

            queue.add(stringRequest)
            ranksPending++
        }

    }

    /**
     * Sends one GET per server and fills expireStamp, expireStampVipControl and playerFlag.
     * Nothing waits on these answers. A pick made before they arrive sees the values already
     * there, which is 0 or empty on first use.
     */
    private fun downloadTaskVip(){
        for(i in vipUrlID.indices){
            try {
                val queue = Servers.queue(this)

                val stringRequest = StringRequest(
                    Request.Method.GET, vipUrlID[i],
                    { response ->
                        try {
                            val obj = JSONObject(response)
                            expireStamp[i] = obj.getLong("expireStamp")
                            // Kept separately so downloadTaskVipAdd can tell whether a record
                            // exists, even after expireStamp has been changed locally.
                            expireStampVipControl[i] = expireStamp[i].toString() 
                            playerFlag[i] = obj.getString("flag")
                            Log.e("playerFlag","" + playerFlag[i])
                        } catch (e: JSONException) {
                            Log.d("Error", "" + e)
                        }
                        }
                ) { error ->
                    Log.d("Error", "" + error)
                }

                queue.add(stringRequest)
            }catch (e: Exception){
                expireStamp[i] = 0
            }
        }

    }

    /**
     * Compares against a literal that includes its own JSON quotes, because flags come back with
     * embedded quotes, as downloadTaskVipAdd writes them. An empty, unfetched flag gives false.
     */
    private fun playerPlatinumChecker(ind: Int) : Boolean {
        if (playerFlag[ind] == "\"aot\""){
            return true
        }
        return false
    }


    /**
     * Any nonzero remaining time counts as active VIP. The rounded-up hour count is shown in the
     * days-remaining field.
     */
    private fun checkVIPStatus(): Boolean{

        if (countVipTimeRemain() != 0L) {
            val time = countVipTimeRemain()
            findViewById<TextView>(R.id.daysRemainValue).text = time.toString()
            findViewById<TextView>(R.id.daysRemainText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daysRemainValue).visibility = View.VISIBLE
            return true

        } else {
            findViewById<TextView>(R.id.daysRemainText).visibility = View.GONE
            findViewById<TextView>(R.id.daysRemainValue).visibility = View.GONE
            return false

        }

    }
    /**
     * Gets the remaining whole hours, rounded up. For example, an expiry 5400 s ahead gives 1.5 h
     * and returns 2, while exactly 7200 s gives 2. An expiry already passed, or an expireStamp of
     * 0, gives a negative value and returns 0.
     */
    private fun countVipTimeRemain(): Long {
        val currentTime = System.currentTimeMillis()/1000

        val diffSeconds = expireStamp[index] - currentTime
        val hours = diffSeconds.toFloat() / 3600

        if (hours > 0) {
            return if (hours % 1 != 0F) {
                (hours + 1).toLong()
            } else {
                hours.toLong()
            }
        }
        return 0L
    }

    /**
     * Chooses among three cases. Without VIP and with no fetched record, it POSTs a new record
     * expiring 14400 s from now. Without VIP but with an old record, it PUTs a new expiry counted
     * from now. With active VIP, it adds 14400 s to the current expiry, so now+3600 becomes
     * now+18000. expireStamp is changed before sending, so the local value moves even if the
     * request fails.
     */
    private fun downloadTaskVipAdd(index: Int) {
        if(!isPlayerVIP && expireStampVipControl[index] == "0") {
            val queue = Servers.queue(this)

            val currentTime = System.currentTimeMillis() / 1000
            expireStamp[index] = currentTime + 14400
            val postRequest: StringRequest =
                object : StringRequest(Method.POST, vipUrl[index],
                    Response.Listener { response ->
                        Toast.makeText(this, "VIP Added", Toast.LENGTH_LONG).show()

                    },
                    Response.ErrorListener { error ->
                        Log.e(TAG, "error: " + error)
                    }) {
                    // Builds the JSON by hand. authId and flag carry escaped inner quotes, so they
                    // are stored with quotes, matching the quoted id in vipUrlID and the quoted
                    // literal checked in playerPlatinumChecker. JSONObject.quote escapes the name.
                    override fun getBody(): ByteArray {
                        val body = ("{ " +
                                "\"authId\":\"\\\"" + WebViewActivity.mainSteamID + "\\\"\""
                                + "," + "\"flag\":\"\\\"ao\\\"\","
                                + "\"name\":" + JSONObject.quote("//" + MainActivity.personaname)
                                + "," + "\"expireStamp\":" + expireStamp[index]
                                + "," + "\"type\":" + 0 + "}")
                        return body.toByteArray(charset("utf-8"))
                    }

                    // Marks the body as JSON and asks that no cached response be used.
                    override fun getHeaders(): HashMap<String, String> {
                        val params = HashMap<String, String>()
                        params["content-type"] = "application/json"
                        params["cache-control"] = "no-cache"
                        return params
                    }
                }
            queue.add(postRequest)
        }else if(!isPlayerVIP) {
            val queue = Servers.queue(this)

            val currentTime = System.currentTimeMillis() / 1000
            expireStamp[index] = currentTime + 14400
            val putRequest: StringRequest =
                object : StringRequest(Method.PUT, vipUrlID[index],
                    Response.Listener { response ->
                        Toast.makeText(this, "VIP Added", Toast.LENGTH_LONG).show()

                    },
                    Response.ErrorListener { error ->
                        Log.e(TAG, "error: " + error)
                    }) {
                    override fun getBody(): ByteArray {
                        // Same body as the POST, plus a fixed createdAt value sent with the
                        // update.
                        val body = ("{" +
                                "\"authId\":\"\\\"" + WebViewActivity.mainSteamID + "\\\"\""
                                + "," + "\"flag\":\"\\\"ao\\\"\","
                                + "\"name\":" + JSONObject.quote("//" + MainActivity.personaname)
                                + "," + "\"expireStamp\":" + expireStamp[index]
                                + ",\"createdAt\": \"0001-01-01T00:00:00\","
                                + "\"type\":" + 0 + "}")

                        return body.toByteArray(charset("utf-8"))
                    }

                    override fun getHeaders(): HashMap<String, String> {
                        val params = HashMap<String, String>()
                        params["content-type"] = "application/json"
                        params["cache-control"] = "no-cache"
                        return params
                    }
                }
            queue.add(putRequest)
        }else{
            val queue = Servers.queue(this)

            // Extends from the existing expiry rather than from now, so remaining VIP time is
            // kept.
            expireStamp[index] += 14400
            val putRequest: StringRequest =
                object : StringRequest(Method.PUT, vipUrlID[index],
                    Response.Listener { response ->
                        Toast.makeText(this, "VIP Added", Toast.LENGTH_LONG).show()

                    },
                    Response.ErrorListener { error ->
                        Log.e(TAG, "error: " + error)
                    }) {
                    override fun getBody(): ByteArray {
                        val body = ("{" +
                                "\"authId\":\"\\\"" + WebViewActivity.mainSteamID + "\\\"\""
                                + "," + "\"flag\":\"\\\"ao\\\"\","
                                + "\"name\":" + JSONObject.quote("//" + MainActivity.personaname)
                                + "," + "\"expireStamp\":" + expireStamp[index]
                                + ",\"createdAt\": \"0001-01-01T00:00:00\","
                                + "\"type\":" + 0 + "}")

                        return body.toByteArray(charset("utf-8"))
                    }

                    override fun getHeaders(): HashMap<String, String> {
                        val params = HashMap<String, String>()
                        params["content-type"] = "application/json"
                        params["cache-control"] = "no-cache"
                        return params
                    }
                }
            queue.add(putRequest)
        }
    }

    /**
     * Draws a new playtime requirement and stores it. It also stores the current playtime counts
     * as the next baseline, firstTime, and the current user id, which loadDataPlayTime compares on
     * the next launch. apply writes in the background.
     */
    internal fun onSave() {


        playtimeReqCheck = randPlayTime()
        val sharedPreferences = getSharedPreferences("sharedPrefsVIPTimeout", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("AWP", playtimeCounts[0])
        editor.putInt("Casual", playtimeCounts[1])
        editor.putInt("RetakeMum", playtimeCounts[2])
        editor.putInt("MultiMode", playtimeCounts[3])
        editor.putInt("DeathMatch", playtimeCounts[4])
        editor.putInt("playTimeReq", playtimeReqCheck)
        editor.putInt("FirstTime", firstTime)
        editor.putString("userId", WebViewActivity.userId)
        editor.apply()

    }

    /**
     * Returns a whole number of minutes from 3 to 10 inclusive, in seconds. For example, 7 gives
     * 420.
     */
    private fun randPlayTime(): Int {

        val randomInteger = (3..10).random()
        return (randomInteger * 60)

    }

    private fun playTimeVisibilityOn(){
        // Remaining wait in whole minutes, using integer division. A requirement of 420 with 130
        // gained gives 290 / 60 = 4.
        findViewById<TextView>(R.id.playtimeWaitValue).text = ((playtimeReqCheck - checkTimeIncrement)/60).toString()
        findViewById<TextView>(R.id.playtimeWaitText1).visibility = View.VISIBLE
        findViewById<TextView>(R.id.playtimeWaitText2).visibility = View.VISIBLE
        findViewById<TextView>(R.id.playtimeWaitValue).visibility = View.VISIBLE
        findViewById<TextView>(R.id.playtimeWaitText3).visibility = View.VISIBLE
        findViewById<TextView>(R.id.playtimeWaitText4).visibility = View.VISIBLE
    }

    private fun playTimeVisibilityOff(){
        findViewById<TextView>(R.id.playtimeWaitText1).visibility = View.GONE
        findViewById<TextView>(R.id.playtimeWaitText2).visibility = View.GONE
        findViewById<TextView>(R.id.playtimeWaitValue).visibility = View.GONE
        findViewById<TextView>(R.id.playtimeWaitText3).visibility = View.GONE
        findViewById<TextView>(R.id.playtimeWaitText4).visibility = View.GONE

    }

    /**
     * Checks cases in a fixed order. Platinum hides every VIP control. Otherwise, a requirement of
     * 0 with firstTime not 1 shows only the wait text. firstTime 1, which is also the default when
     * nothing was saved, shows the ad button at once. In every other case the button appears only
     * when the gained playtime reaches the requirement.
     */
    private fun playTimeVisibilityChecker(){
        if (isPlayerPlatinum){
            findViewById<TextView>(R.id.platinumPlayerText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.daysRemainText).visibility = View.GONE
            findViewById<TextView>(R.id.daysRemainValue).visibility = View.GONE
            playTimeVisibilityOff()
            findViewById<AppCompatButton>(R.id.btn_adClick).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.platinumPlayerText).visibility = View.GONE
            if (playtimeReqCheck == 0 && firstTime != 1){
                playTimeVisibilityOn()
            }else if (firstTime == 1){
                playTimeVisibilityOff()
                findViewById<AppCompatButton>(R.id.btn_adClick).visibility = View.VISIBLE
            }else {
                if (checkTimeIncrement >= playtimeReqCheck){
                    playTimeVisibilityOff()
                    findViewById<AppCompatButton>(R.id.btn_adClick).visibility = View.VISIBLE

                }else{
                    playTimeVisibilityOn()

                }
            }
        }
    }

    /**
     * Sums the five per-mode gains over the baseline. For example, counts of [100,50,0,0,0]
     * against a baseline of [80,50,0,0,0] add 20.
     */
    private fun playTimeCalculator() {
        for(i in 0 until 5) {
            val increment = playtimeCounts[i] - playtimeVIPControl[i]
            checkTimeIncrement += increment
        }
    }

    /**
     * Missing keys give a baseline of 0, a requirement of 0 and firstTime 1, so with nothing saved
     * the first pick shows the ad button right away. A missing userId defaults to the current id,
     * so no account mismatch is seen.
     */
    private fun loadDataPlayTime() {
        val sharedPreferences =
            getSharedPreferences("sharedPrefsVIPTimeout", Context.MODE_PRIVATE)
        val userId = sharedPreferences.getString("userId", WebViewActivity.userId)
        playtimeVIPControl[0] = sharedPreferences.getInt("AWP", 0)
        playtimeVIPControl[1] = sharedPreferences.getInt("Casual", 0)
        playtimeVIPControl[2] = sharedPreferences.getInt("RetakeMum", 0)
        playtimeVIPControl[3] = sharedPreferences.getInt("MultiMode", 0)
        playtimeVIPControl[4] = sharedPreferences.getInt("DeathMatch", 0)
        playtimeReqCheck = sharedPreferences.getInt("playTimeReq", 0)
        firstTime = sharedPreferences.getInt("FirstTime",1)
        if(userId != null )
        userIdCoin = userId


    }
}
