/*
 * Holds at most one loaded interstitial ad in a static field reached through the single INSTANCE.
 * loadInterstitial sends a request only while no ad is held, and InterstitialLoadCallback stores
 * the result, or null, through setInterstitialAd.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class InterstitialAdManager
{

    public final static InterstitialAdManager INSTANCE = new InterstitialAdManager();
    /**
     * Static, so the held ad outlives any single Activity.
     */
    private static InterstitialAd interstitialAd;

    private InterstitialAdManager() {
    }


    public final InterstitialAd getInterstitialAd()
    {
        return interstitialAd;
    }

    public final void loadInterstitial(Context context, String interstitialId)
    {
        if (interstitialAd == null)
        {
            // context must be an Activity, since it is cast for this log line.
            Log.i("AdClass", "Intst request send from " + ((Activity) context).getLocalClassName());
            InterstitialAd.load(context, interstitialId, new AdRequest.Builder().build(), new InterstitialLoadCallback());
        } else
        {
            Log.i("AdClass", "Interstitial Already Loaded.");
        }
    }

    public final void setInterstitialAd(InterstitialAd ad)
    {
        interstitialAd = ad;
    }

}
