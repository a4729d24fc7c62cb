/*
 * Tests how SplashActivity hands over to MainActivity on the main looper's virtual clock, with and
 * without the splash_close_interstitial switch. The opened helper reads and consumes the next
 * started activity, so a later call returns null unless another start happened. Without the switch
 * the hand-over falls between 7.9 and 8.1 seconds; with it, a dialog is showing at one second and
 * main opens by 2.5 seconds. The other cases check two things: destroying the splash during that
 * dialog starts nothing, and a late switch whose interstitial fails to load does not open main a
 * second time.
 */
package com.brilavia.newstickersforwhatsap

import com.brilavia.newstickersforwhatsap.activity.MainActivity
import com.brilavia.newstickersforwhatsap.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = TestData.reset()

    private fun opened(splash: SplashActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun splashOpensMainWithinEightSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 7900 ms the timer has not fired yet; the next 200 ms pass the 8-second mark.
        ShadowLooper.idleMainLooper(7900, TimeUnit.MILLISECONDS)
        assertNull(opened(splash))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, opened(splash))
    }

    @Test
    fun withTheSplashCloseSwitchTheInterstitialShowsFirst() {
        TestData.adsOn("splash_close_interstitial")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        // The dialog showing here is the screen shown while the interstitial loads.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(opened(splash))
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, opened(splash))
    }

    @Test
    fun leavingTheSplashDuringTheAdLoadingScreenOpensNothing() {
        TestData.adsOn("splash_close_interstitial")
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        // Destroying the activity during the dialog must stop the pending hand-over.
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertNull(opened(controller.get()))
    }

    @Test
    fun anInterstitialFailingAfterTheTimerHasMovedOnOpensMainOnlyOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(8100, TimeUnit.MILLISECONDS)
        assertEquals(MainActivity::class.java.name, opened(splash))
        // The switch comes late, and the load it asks for fails.
        System.setProperty("ads.interstitial.fill", "false")
        splash.viewModel.splashCloseInterstitial.value = true
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // The first start was already consumed, so null here means main was not opened again.
        assertNull(opened(splash))
    }
}
