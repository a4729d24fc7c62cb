package com.brilavia.newstickersforwhatsap.listener;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Callbacks for a native ad loaded at a list position, and for a click on that ad.
 */
public interface NativeAdCallback {
    void onNativeAdLoaded(int position, NativeAd nativeAd);
    void onNativeAdClicked(int position);
}
