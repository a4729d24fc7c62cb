/*
 * Holds the splash screen until an eight-second timer or an interstitial load result moves it on
 * toward MainActivity. The timer is a lifecycleScope coroutine kept in waitJob; it is restarted on
 * each onResume and cancelled on onPause. When FeatureStatusViewModel's splashCloseInterstitial
 * emits true, an interstitial load starts, and a load callback that moves on first sets waitJob to
 * null. continueToNext shows a loaded ad first. SplashInterstitialDismissCallback then calls it
 * again after dismissal, and that call starts MainActivity.
 */
package com.brilavia.newstickersforwhatsap.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.brilavia.newstickersforwhatsap.R
import com.brilavia.newstickersforwhatsap.constants.AppConstants
import com.brilavia.newstickersforwhatsap.utility.AdsKt.showInterstitialLoading
import com.brilavia.newstickersforwhatsap.viewmodel.FeatureStatusViewModel
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject

@Suppress("DEPRECATION", "PrivatePropertyName")
class SplashActivity : AppCompatActivity() {

    /**
     * inject() resolves the instance from Koin lazily, on first use in onCreate.
     */
    val viewModel: FeatureStatusViewModel by inject()

    /**
     * Set only by onAdLoaded while not paused, and cleared by SplashInterstitialDismissCallback.
     * continueToNext chooses its path from this value.
     */
    var interstitialAd: InterstitialAd? = null

    var waitJob: Job? = null

    val waitMillis = 8000L

    /**
     * True between onPause and onResume. An ad that loads in that window is dropped, and the timer
     * restarted by onResume then moves on without it.
     */
    var isPaused = false
        private set

    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(base))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        viewModel.splashCloseInterstitial.observe(this) { onLoadInterstitialRequested(it) }

        startWaitTimer()
    }


    /**
     * Cancelling first keeps only one timer pending. onCreate and then onResume both call this, so
     * the wait that counts begins at onResume, and each return from the background grants a fresh
     * 8000 ms.
     */
    private fun startWaitTimer() {
        waitJob?.cancel()
        waitJob = lifecycleScope.launch {
            delay(waitMillis)

            // Timer finished, move forward only if not already done
            if (waitJob != null) {
                continueToNext()
            }
        }
    }

    private fun onLoadInterstitialRequested(shouldLoad: Boolean) {
        if (shouldLoad) {
            Log.i("AdClass", "Intst request send from ${localClassName}")
            InterstitialAd.load(
                this,
                getString(R.string.splash_interstitial),
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        super.onAdFailedToLoad(adError)
                        // The load callbacks null waitJob instead of cancelling it. The timer's
                        // null check then stops it from calling continueToNext a second time.
                        // Once the timer has moved on, or while paused (onResume restarts it), the
                        // timer goes on instead.
                        if (waitJob?.isActive != true) return
                        waitJob = null
                        continueToNext()
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        super.onAdLoaded(ad)
                        if (!isPaused) {
                            interstitialAd = ad
                            // The callback is attached before show so that dismissal clears the ad
                            // and runs continueToNext again, which then takes the MainActivity
                            // path.
                            interstitialAd?.setFullScreenContentCallback(
                                SplashInterstitialDismissCallback(this@SplashActivity)
                            )
                            waitJob = null
                            continueToNext()
                        }
                    }
                }
            )
        }
    }

    internal fun continueToNext() {
        if (interstitialAd != null) {
            showInterstitialLoading(this, AppConstants.getSplashDelayMs()) {
                interstitialAd!!.show(this)
            }
        } else {
            // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and removes
            // the splash from the back stack, so Back cannot return to it.
            intentFor<MainActivity>().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        waitJob?.cancel()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        startWaitTimer()
    }
}
