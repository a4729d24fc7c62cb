/*
 * Reports the outcome of an interstitial load to InterstitialAdManager: the ad on success, null on
 * failure, so a later loadInterstitial call sends a new request.
 */
package com.brilavia.newstickersforwhatsap.utility;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback
{
    InterstitialLoadCallback() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error)
    {
        super.onAdFailedToLoad(error);
        InterstitialAdManager.INSTANCE.setInterstitialAd(null);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad)
    {
        super.onAdLoaded(ad);
        InterstitialAdManager.INSTANCE.setInterstitialAd(ad);
    }
}
