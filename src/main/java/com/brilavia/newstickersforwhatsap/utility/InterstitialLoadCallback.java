package com.brilavia.newstickersforwhatsap.utility;

import com.google.android.gms.ads.z.a;
import com.google.android.gms.ads.z.b;

public final class InterstitialLoadCallback extends b
{
    InterstitialLoadCallback() {
    }

    @Override
    public void a(com.google.android.gms.ads.l_2 error)
    {
        super.a(error);
        // Clearing the slot on failure lets the next loadInterstitial call send a new request.
        InterstitialAdManager.INSTANCE.setInterstitialAd(null);
    }

    @Override
    public void b(a ad)
    {
        super.b(ad);
        InterstitialAdManager.INSTANCE.setInterstitialAd(ad);
    }
}
