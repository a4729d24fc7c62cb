package com.brilavia.newstickersforwhatsap.listener;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Callbacks for a native ad loaded at a list position, and for that position changing.
 */
public interface NativeAdCallback {
    void onNativeAdLoaded(int position, NativeAd nativeAd);
    void onPositionChanged(int newPosition);
}
