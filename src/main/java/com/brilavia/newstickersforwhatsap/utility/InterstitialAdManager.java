package com.brilavia.newstickersforwhatsap.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.z.a;

/**
 * Holds at most one loaded interstitial, shared by every screen; the load callback sets or clears
 * it.
 */
public final class InterstitialAdManager
{

    public final static InterstitialAdManager INSTANCE = new InterstitialAdManager();
    private static a interstitialAd;

    private InterstitialAdManager() {
    }


    public final a getInterstitialAd()
    {
        return interstitialAd;
    }

    public final void loadInterstitial(Context context, String interstitialId)
    {
        // A request is sent only while the slot is empty. A stored ad must be cleared with
        // setInterstitialAd(null) before another load can start.
        if (interstitialAd == null)
        {
            // The cast requires context to be an Activity.
            Log.i("AdClass", "Intst request send from " + ((Activity) context).getLocalClassName());
            a.a(context, interstitialId, new com.google.android.gms.ads.f_2.a().c(), new InterstitialLoadCallback());
        } else
        {
            Log.i("AdClass", "Interstitial Already Loaded.");
        }
    }

    public final void setInterstitialAd(a ad)
    {
        interstitialAd = ad;
    }

}
