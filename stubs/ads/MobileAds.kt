// Stand-in for Google Mobile Ads (an ad service, not served here), with only the members that
// CoinActivity calls. Its rewarded ad always loads and, when shown, plays to its end.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    /**
     * Calls the listener at once, unlike the real SDK, which waits for initialization.
     */
    fun initialize(context: Context, listener: () -> Unit) = listener()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError

class LoadAdError : AdError()

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(p0: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: com.google.android.gms.ads.rewarded.RewardItem)
}
