package com.brilavia.newstickersforwhatsap.constants;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brilavia.newstickersforwhatsap.R;

/**
 * Holds fixed strings and delays; every field is private and read only through the static getters.
 */
public final class AppConstants {
    private static final String privacyPolicyUrl = "https://policy.example/privacy";
    private static final String supportEmail = "support@studio.example";
    private static final String dataLoadedKey = "data_loaded_first_time";

    private static final String appName = "Sample Studio";
    private static final String pixabayUrl = "https://pixabay.com/";
    /**
     * Delays are in milliseconds: 2_000 is two seconds, 900 a little under one.
     */
    private static final int splashDelayMs = 2_000;
    private static final int transitionDelayMs = 900;

    // The image API's address; the system property image.api.url points it elsewhere, such as at a
    // server on this machine.
    public static final String getPixabayUrl() {
        return System.getProperty("image.api.url", pixabayUrl);
    }

    public static final String getSupportEmail() {
        return supportEmail;
    }

    public static final String getDataLoadedKey() {
        return dataLoadedKey;
    }

    public static final String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public static final String getAppName() {
        return appName;
    }

    public static final int getSplashDelayMs() {
        return splashDelayMs;
    }

    public static final int getTransitionDelayMs() {
        return transitionDelayMs;
    }

    // Loads the url into the view with Glide, showing placeholderRes while loading and errorRes
    // when it fails.
    public static final void loadImage(ImageView imageView, String url, int placeholderRes, int errorRes) {
        // The request goes through the application context rather than the view's own context.
        Glide.with(imageView.getContext().getApplicationContext()).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    // Bits 2 and 4 of the mask select the default drawable for the matching argument.
    public static void loadImageWithDefaults(ImageView imageView, String url, int placeholderRes, int errorRes, int defaultsMask, Object unused) {
        // Example: mask 6 sets both bits, so both resources fall back to sticker_place_holder;
        // mask 2 replaces only the placeholder.
        if ((defaultsMask & 2) != 0) {
            placeholderRes = R.drawable.sticker_place_holder;
        }
        if ((defaultsMask & 4) != 0) {
            errorRes = R.drawable.sticker_place_holder;
        }
        loadImage(imageView, url, placeholderRes, errorRes);
    }
}
