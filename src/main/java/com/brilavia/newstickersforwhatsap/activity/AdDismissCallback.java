/*
 * Runs when the pack screen's interstitial ad is closed. It sets the ad held by
 * InterstitialAdManager to null, then has the activity record the pack as added and update its
 * buttons.
 */
package com.brilavia.newstickersforwhatsap.activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager;

public final class AdDismissCallback extends FullScreenContentCallback {
    final PackDetailActivity activity;

    AdDismissCallback(PackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        InterstitialAdManager.INSTANCE.setInterstitialAd(null);
        activity.markPackAsAdded();
    }
}
