/*
 * Runs when the splash interstitial closes. With interstitialAd cleared, the following
 * continueToNext call skips the ad branch and starts MainActivity.
 */
package com.brilavia.newstickersforwhatsap.activity

import com.google.android.gms.ads.FullScreenContentCallback

class SplashInterstitialDismissCallback(
    private val activity: SplashActivity
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()

        // Prevent duplicate calls
        activity.interstitialAd = null
        activity.waitJob = null

        activity.continueToNext()
    }

}
