/*
 * Wraps Google Mobile Ads calls for banners, native ads and a timed loading dialog. loadBannerAd
 * starts a banner request and attaches either the caller's listener or a default that shows the
 * view once loaded. The two native loaders build an AdLoader with landscape media and the caller's
 * AdChoices placement, then request adCount ads. They differ only in whose AdListener receives
 * failures. showInterstitialLoading covers the screen with a dialog that cannot be cancelled, and
 * after the delay it runs the callback and then dismisses it.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.brilavia.newstickersforwhatsap.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AdsKt {

    @SuppressLint("MissingPermission")
    public static final void loadBannerAd(Context context, AdView adView, AdListener adListener) {
        if (adView != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // With no listener given, a default one is installed that only makes the banner visible on
        // load. Otherwise the caller's listener alone decides what happens, including the view's
        // visibility.
        if (adListener == null) {
            if (adView != null) {
                // Default listener: reveal the banner once it is loaded
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError p0) {
                        // On failure the default listener leaves the banner's visibility as it
                        // was.
                        super.onAdFailedToLoad(p0);
                    }

                    @Override
                    public void onAdLoaded() {
                        if (adView != null) {
                            adView.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        } else if (adView != null) {
            adView.setAdListener(adListener);
        }

    }

    @SuppressLint("MissingPermission")
    public static final void loadNativeAdWithListener(Context hostContext, Context context, int adCount, String nativeAdId, int adChoicePlacement, AdListener adListener, NativeAd.OnNativeAdLoadedListener listner) {
        // forNativeAd routes each loaded NativeAd to listner, while adListener receives load
        // failures and other ad events.
        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdId);
        builder.forNativeAd(listner);
        builder.withAdListener(adListener);
        NativeAdOptions.Builder nativeAdOptions = new NativeAdOptions.Builder();
        nativeAdOptions.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE);
        // The caller passes the AdChoices placement as one of NativeAdOptions' placement
        // constants.
        nativeAdOptions.setAdChoicesPlacement(adChoicePlacement);
        builder.withNativeAdOptions(nativeAdOptions.build());

        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAds asks for up to adCount ads in one request. Each ad that loads arrives separately
        // through listner.
        adLoader.loadAds(adRequest, adCount);
    }

    @SuppressLint("MissingPermission")
    public static final void loadNativeAd(Context hostContext, Context context, int adCount, String adId, int adChoicePlacement, NativeAd.OnNativeAdLoadedListener listner) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adId);
        builder.forNativeAd(listner);
        // This fixed listener only calls super on failure, so a failed load is silently ignored.
        // Use loadNativeAdWithListener to react to failures.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError p0) {
                super.onAdFailedToLoad(p0);
            }
        });
        NativeAdOptions.Builder nativeAdOptions = new NativeAdOptions.Builder();
        nativeAdOptions.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE);
        nativeAdOptions.setAdChoicesPlacement(adChoicePlacement);
        builder.withNativeAdOptions(nativeAdOptions.build());
        AdLoader adLoader = builder.build();
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAds(adRequest, adCount);
    }

    // Shows a full-screen loading dialog, then runs the callback and closes it after the delay,
    // unless the activity, and its window with the dialog's, is gone by then.
    public static final void showInterstitialLoading(Activity activity, final int delayMillis, final Function0<Unit> callbackdismiss) {
        final Dialog adDialog = new Dialog(activity);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout in item_loading_before_interstitial is the only visible content, because the
        // window behind it is made transparent below.
        adDialog.setContentView(R.layout.item_loading_before_interstitial);
        Window window = adDialog.getWindow();
        // MATCH_PARENT in both directions, so the dialog covers the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent background leaves only the layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With both outside touches and the back button blocked, only the delayed runnable can
        // close this dialog.
        adDialog.setCanceledOnTouchOutside(false);
        adDialog.setCancelable(false);
        adDialog.show();
        (new Handler()).postDelayed(() -> {
            if (!activity.isDestroyed()) {
                runCallbackAndDismiss(callbackdismiss, adDialog);
            }
        }, delayMillis);
    }

    private static final void runCallbackAndDismiss(Function0<Unit> callbackdismiss, Dialog adDialog) {
        // The callback runs before dismiss, so whatever it opens appears while the loading screen
        // still covers the activity.
        callbackdismiss.invoke();
        adDialog.dismiss();
    }
}
