/*
 * Tests how MainActivity turns the released categories into tabs and ViewPager pages, and how it
 * behaves offline and after a failed sign-in. Each test starts from two categories: Love with
 * eight packs and Fun with two. Connectivity is switched through the ConnectivityManager shadow.
 * The refresh button is the only way the test makes the screen load again.
 */
package com.brilavia.newstickersforwhatsap

import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.brilavia.newstickersforwhatsap.activity.MainActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() {
        TestData.reset()
        TestData.release(TestData.category("Love", TestData.packs(8)), TestData.category("Fun", TestData.packs(2)))
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun categoriesBecomeTabsAndPagesInStep() {
        val activity = main()
        TestData.waitFor { activity.findViewById<TabLayout>(R.id.tabLayout).tabCount == 2 }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        val pager = activity.findViewById<ViewPager>(R.id.viewPagerMain)
        assertEquals("Love", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvTab).text)
        assertEquals("Fun", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTab).text)
        // Pages and tabs come from the same two categories, so both counts are two.
        assertEquals(2, pager.adapter!!.count)
        // Selecting a tab moves the pager, and setting the pager's page selects the tab, so the
        // link works both ways.
        tabs.getTabAt(1)!!.select()
        assertEquals(1, pager.currentItem)
        pager.currentItem = 0
        assertEquals(0, tabs.selectedTabPosition)
    }

    @Test
    fun offlineShowsBannerUntilDataHasLoadedOnce() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The current network is kept so that it can be restored after the test goes offline.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = main()
        val banner = activity.findViewById<View>(R.id.noInternetContainer)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast())
        // Offline at start, nothing has loaded, so there are no tabs.
        assertEquals(0, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        TestData.waitFor { activity.findViewById<TabLayout>(R.id.tabLayout).tabCount == 2 }
        assertEquals(View.GONE, banner.visibility)

        shadowOf(connectivity).setActiveNetworkInfo(null)
        // A single new category is released while offline. After refresh, the test expects one tab
        // and the banner to stay hidden, since data has loaded before.
        TestData.release(TestData.category("Later", TestData.packs(1)))
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        TestData.waitFor { activity.findViewById<TabLayout>(R.id.tabLayout).tabCount == 1 }
        assertEquals(View.GONE, banner.visibility)
    }

    @Test
    fun failedSignInShowsUpdateBannerOpeningTheStore() {
        // Set to "false" before the activity is built; the test then expects the failed sign-in
        // banner.
        System.setProperty("firebase.auth.anonymous", "false")
        val activity = main()
        val banner = activity.findViewById<View>(R.id.authFailContainer)
        TestData.waitFor { banner.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btnUpdateApp).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The update button opens the app's store page, keyed by the package name, as a VIEW
        // intent.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", intent.dataString)
    }
}
