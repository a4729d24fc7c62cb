/*
 * Runs when an interstitial shown from MorePacksActivity closes. It clears the shared
 * InterstitialAdManager ad, so the next even-position click requests a fresh load.
 */
package com.brilavia.newstickersforwhatsap.activity

import com.google.android.gms.ads.FullScreenContentCallback
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager.INSTANCE as InterstitialAdManager

class PackAdDismissCallback(private val activity: MorePacksActivity) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        InterstitialAdManager.interstitialAd = null
        activity.openPackDetail(activity.pendingPack)
    }

}
