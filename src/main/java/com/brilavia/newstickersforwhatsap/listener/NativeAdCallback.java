package com.brilavia.newstickersforwhatsap.listener;

import com.google.android.gms.ads.nativead.b;

/**
 * Callbacks for a native ad loaded at a list position, and for that position changing.
 */
public interface NativeAdCallback {
    void onNativeAdLoaded(int position, b nativeAd);
    void onPositionChanged(int newPosition);
}
