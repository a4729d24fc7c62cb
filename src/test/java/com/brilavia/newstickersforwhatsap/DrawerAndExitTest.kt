/*
 * Tests MainActivity's navigation drawer and the exit dialog shown on back. The first test turns
 * on the drawer's ad placement and checks the ad and a menu label. It checks the header's back
 * button as an open and close toggle, and where each drawer item and the toolbar share lead, by
 * taking the intent each one starts. The second checks that back closes an open drawer before it
 * asks to exit. Every check on drawer state goes through settle.
 */
package com.brilavia.newstickersforwhatsap

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.brilavia.newstickersforwhatsap.activity.HowToUseActivity
import com.brilavia.newstickersforwhatsap.activity.MainActivity
import com.brilavia.newstickersforwhatsap.activity.WallpaperListActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawerAndExitTest {
    @Before
    fun setUp() {
        // One category of two packs is released before each test, so the screen has data to show.
        TestData.reset()
        TestData.release(TestData.category("Love", TestData.packs(2)))
    }

    /** Robolectric draws no frames, so the drawer's slide is run here, frame by frame. */
    private fun settle(drawer: DrawerLayout, open: Boolean) = TestData.waitFor {
        // Each poll advances the drawer's scroller one step. The wait ends only when the open flag
        // and the visibility both match the wanted state, so a half-slid drawer does not count.
        drawer.computeScroll()
        drawer.isDrawerOpen(GravityCompat.START) == open && drawer.isDrawerVisible(GravityCompat.START) == open
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun drawerItemsToolbarShareHeaderBackAndDrawerAd() {
        // The placement switch is turned on before main builds the activity.
        TestData.adsOn("inside_drawer_menu_native")
        val activity = main()
        val nav = activity.findViewById<NavigationView>(R.id.nav_view)
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        TestData.waitFor { nav.findViewById<View>(R.id.rlNativeAd).visibility == View.VISIBLE }
        assertEquals("Ad", nav.findViewById<TextView>(R.id.tvAdTitle).text.toString())
        assertEquals("Wallpapers", nav.menu.findItem(R.id.nav_wallpaper).actionView!!.findViewById<TextView>(R.id.tvMenu).text)

        // The same header button opens the drawer and, pressed again, closes it.
        nav.getHeaderView(0).findViewById<View>(R.id.navBack).performClick()
        settle(drawer, true)
        nav.getHeaderView(0).findViewById<View>(R.id.navBack).performClick()
        settle(drawer, false)

        // nextStartedActivity takes the intent off the activity's queue, so each select sees only
        // the intent its own item started.
        fun select(id: Int): Intent {
            nav.menu.performIdentifierAction(id, 0)
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(WallpaperListActivity::class.java.name, select(R.id.nav_wallpaper).component!!.className)
        val share = select(R.id.nav_share)
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share is wrapped in a chooser. The shared text sits in the inner intent under
        // EXTRA_TEXT and must contain the store page for this package name.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("https://play.google.com/store/apps/details?id=${activity.packageName}"))
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", select(R.id.nav_rate_us).dataString)
        assertEquals("https://policy.example/home", select(R.id.nav_privacy_policy).dataString)
        assertEquals(HowToUseActivity::class.java.name, select(R.id.how_to_usee).component!!.className)

        shadowOf(activity).clickMenuItem(R.id.toolbar_btnnshare)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun backClosesTheDrawerThenAsksWithTheExitAd() {
        val activity = main()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.openDrawer(GravityCompat.START)
        settle(drawer, true)
        activity.onBackPressed()
        settle(drawer, false)
        // With the drawer open, back only closed it, so no dialog has been shown yet.
        assertTrue(ShadowDialog.getLatestDialog() == null)

        activity.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.exitNativeAdView).visibility)
        assertEquals("Ad", dialog.findViewById<TextView>(R.id.tvAdTitleED).text.toString())
        // Cancel dismisses the dialog and leaves the activity running. The next back shows the
        // dialog again, and its exit button finishes the activity.
        dialog.findViewById<View>(R.id.btnCancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnExit).performClick()
        assertTrue(activity.isFinishing)
    }
}
