/*
 * Loads an app open ad, keeps it for up to four hours, and shows it when the process comes to the
 * foreground. The constructor registers for activity callbacks, which keep currentActivity set to
 * the latest started or resumed activity. It also registers for process lifecycle events, whose
 * ON_START calls onStart. showAdIfAvailable shows the cached ad over currentActivity. Dismissing
 * the ad, or failing to show it, clears the cache, and fetchAd loads the next ad.
 */
package com.brilavia.newstickersforwhatsap.utility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.brilavia.newstickersforwhatsap.ApplicationClass;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.activity.SplashActivity;

import java.util.Date;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final ApplicationClass application;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds when appOpenAd was stored. It stays 0 until the first ad loads.
     */
    private long loadTime = 0;
    /**
     * Static, so the showing state is shared by all instances; onAdShowedFullScreenContent() sets it
     * and onAdDismissedFullScreenContent() clears it.
     */
    private static boolean isShowingAd = false;
    /**
     * Companion has no members and a private constructor; this field is its only instance.
     */
    public static final Companion companion = new Companion();


    public AppOpenManager(ApplicationClass myApplication) {
        application = myApplication;
        // Both registrations happen here, so create this once per process, usually with the
        // application object. A second instance would receive the same events and show ads
        // independently.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Does nothing while a fresh ad is cached; otherwise it starts a load whose callback stores
     * the ad and its load time. A failed load leaves both fields unchanged, so the next call to
     * fetchAd or showAdIfAvailable tries again.
     */
    public final void fetchAd() {
        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }
                };

        AdRequest request = buildAdRequest();
        // The ad unit id comes from the app_open_ad string resource, and the request asks for a
        // portrait ad.
        AppOpenAd.load(application, application.getApplicationContext().getString(R.string.app_open_ad), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public final boolean isAdAvailable() {
        // An ad older than four hours counts as unavailable, even though appOpenAd still holds it.
        // fetchAd then replaces it.
        return appOpenAd != null && wasLoadedWithinHours(4L);
    }

    private boolean wasLoadedWithinHours(long numHours) {
        // Example: an ad loaded 3 hours ago gives 10,800,000 ms against a limit of 3,600,000 × 4 =
        // 14,400,000, so it is still valid. At exactly 4 hours the difference equals the limit and
        // the ad is rejected.
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    public final void showAdIfAvailable() {
        // isShowingAd keeps a second ad from opening over one already on screen. A missing or
        // expired ad takes the else branch, which only starts a new load.
        if (!isShowingAd && isAdAvailable()) {
            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // appOpenAd must be cleared before fetchAd. With a fresh ad still cached,
                    // fetchAd would return without loading.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }

                // An ad that fails to show is dropped as well, and the next one is loaded.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    appOpenAd = null;
                    fetchAd();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }
            };

            if (appOpenAd != null) appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // show needs an activity. currentActivity is whatever the lifecycle callbacks last
            // recorded.
            if (appOpenAd != null) appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one other than the current one. It stays
        // null until the next start or resume sets it.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    // Shows the app open ad when the app comes to the foreground, except over the splash screen
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        Activity activity = currentActivity;
        // With no tracked activity there is nothing to show over, so no ad is shown or loaded
        // here.
        if (activity != null) {
            if (!(activity instanceof SplashActivity)) {
                showAdIfAvailable();
            }
        }
    }


    public static final class Companion {

        private Companion() {
        }

    }

}
