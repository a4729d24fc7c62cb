package com.brilavia.newstickersforwhatsap.activity;

import com.google.android.gms.ads.k_2;
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager;

public final class AdDismissCallback extends k_2 {
    final PackDetailActivity activity;

    AdDismissCallback(PackDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the shared interstitial, so a new one can be loaded later, and then marks the pack
     * added.
     */
    @Override
    public void b() {
        super.b();
        InterstitialAdManager.INSTANCE.setInterstitialAd(null);
        activity.markPackAsAdded();
    }
}
