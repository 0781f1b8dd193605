// Stand-in for Google Mobile Ads' rewarded ads (an ad service, not served here), with only the
// members that CoinActivity calls: the ad loads on the main thread, and show() plays it to its end,
// earns the reward and closes it.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardItem(val amount: Int, val type: String)

abstract class RewardedAdLoadCallback {
    abstract fun onAdLoaded(p0: RewardedAd)
    abstract fun onAdFailedToLoad(adError: LoadAdError)
}

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        // Rewards and dismisses at once; the real ad waits on the viewer.
        listener.onUserEarnedReward(RewardItem(1, "reward"))
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            // Always loads; the real SDK can fail via onAdFailedToLoad.
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(RewardedAd()) }
        }
    }
}
