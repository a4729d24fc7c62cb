/*
 * Tests the app-open ad through the manager that the application object builds. The private fields
 * appOpenAd and loadTime are read by reflection to see which ad is held and to age it. The first
 * test walks a launch from the splash into MainActivity, a trip to the background and back, and a
 * relaunch over the splash. The second moves loadTime either side of the four-hour mark.
 * Background and foreground follow the process lifecycle, so toBackground waits for it to reach
 * CREATED.
 */
package com.brilavia.newstickersforwhatsap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.brilavia.newstickersforwhatsap.activity.MainActivity
import com.brilavia.newstickersforwhatsap.activity.SplashActivity
import com.brilavia.newstickersforwhatsap.utility.AppOpenManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {
    /**
     * The application must be ApplicationClass with its manager already built in onCreate, or the
     * !! fails as soon as the test class is created.
     */
    private val manager: AppOpenManager = (RuntimeEnvironment.getApplication() as ApplicationClass).appOpenManager!!

    /**
     * Reflection ties these tests to the field names appOpenAd and loadTime; renaming either makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private fun field(name: String) = AppOpenManager::class.java.getDeclaredField(name).apply { isAccessible = true }
    private fun heldAd(): Any? = field("appOpenAd").get(manager)

    private fun toBackground(controller: ActivityController<*>) {
        controller.pause().stop()
        // The process lifecycle reports the stop only after a delay, so the state is polled rather
        // than checked at once.
        TestData.waitFor { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED }
    }

    @Before
    fun setUp() {
        TestData.reset()
        TestData.release(TestData.category("Love", TestData.packs(2)))
    }

    @Test
    fun theAdHeldFromLaunchShowsOnTheFirstReturnOnceAndNeverOverTheSplash() {
        // Launch: the splash, then the MainActivity it opens; the ad loaded at launch is held.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        TestData.waitFor { shadowOf(splash.get()).peekNextStartedActivity() != null }
        splash.pause()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash.get()).nextStartedActivity).setup()
        // The splash is paused before MainActivity is built and stopped after, in the order
        // Android uses when one activity opens another.
        splash.stop().destroy()
        val first = heldAd()
        assertNotNull(first)

        // The first return to the foreground shows it, and a new one is loaded after it.
        toBackground(main)
        main.restart().resume()
        // Showing an ad replaces the held one, so the wait ends only when a different, non-null ad
        // is held.
        TestData.waitFor { heldAd() != null && heldAd() !== first }

        // Relaunched over the splash: the held ad is not shown.
        val second = heldAd()
        toBackground(main)
        main.destroy()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        TestData.waitFor { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.RESUMED }
        // assertSame checks identity, so even a freshly loaded equal ad would fail; the held one
        // must be left untouched.
        assertSame(second, heldAd())
    }

    @Test
    fun aLoadedAdCountsAsFreshForFourHours() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestData.waitFor { manager.isAdAvailable }
        val hour = 3_600_000L
        // Four hours are 4 * 3_600_000 = 14_400_000 ms. One minute inside that is still fresh, and
        // one minute past it is not.
        field("loadTime").setLong(manager, System.currentTimeMillis() - 4 * hour + 60_000)
        assertTrue(manager.isAdAvailable)
        field("loadTime").setLong(manager, System.currentTimeMillis() - 4 * hour - 60_000)
        assertFalse(manager.isAdAvailable)
        // A stale ad is replaced on the next return to the foreground.
        toBackground(main)
        main.start().resume()
        TestData.waitFor { manager.isAdAvailable }
        assertEquals(true, manager.isAdAvailable)
    }
}
