/*
 * Tests the wallpaper list screen against twenty-five image hits served locally, with
 * WallpaperManager replaced by a shadow that records each bitmap set. Each test opens
 * WallpaperListActivity after the reset and follows one flow. The flows cover paging with ad rows,
 * a row's image load surviving a garbage collection, the offline banner and refresh, and the
 * preview dialog with its download and set-as-wallpaper buttons. Clicks that go through an
 * interstitial are checked by first seeing nothing open and then waiting for the dialog.
 */
package com.brilavia.newstickersforwhatsap

import android.Manifest
import android.app.DownloadManager
import android.app.WallpaperManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilavia.newstickersforwhatsap.activity.WallpaperListActivity
import com.brilavia.newstickersforwhatsap.adapters.WallpaperAdapter
import com.brilavia.newstickersforwhatsap.models.ImageHit
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager
import com.brilavia.newstickersforwhatsap.viewholders.WallpaperViewHolder
import com.google.gson.Gson
import com.jsibbold.zoomage.ZoomageView
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric 4.18.1's own WallpaperManager shadow names a class of SDK 36 and can't load on 35:
 * this one records the bitmaps set instead.
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    /**
     * Records the bitmap instead of applying it and returns how many bitmaps have been recorded so
     * far.
     */
    @Implementation
    protected fun setBitmap(bitmap: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        bitmaps += bitmap
        return bitmaps.size
    }

    companion object {
        /**
         * Held in the companion, so it outlives each test's activity; the set-as-wallpaper test
         * expects exactly one entry.
         */
        val bitmaps = mutableListOf<Bitmap?>()
    }
}

/**
 * Every test here runs with the recording WallpaperManager shadow in place of Robolectric's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingWallpaperManager::class])
class WallpaperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestData.reset()
        // Twenty-five hits: the first page shows ten, and one more page brings the list to twenty.
        TestData.hits(25)
    }

    private fun open() = Robolectric.buildActivity(WallpaperListActivity::class.java).setup().get()

    @Test
    fun pagesOfTenWithAdsAndTheNextPageOnScrollingToTheEnd() {
        TestData.adsOn("wlpaper_scree_inside_list_native")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
        // Ten hits with ads on give twelve items.
        TestData.waitFor { list.adapter!!.itemCount == 12 }
        val ad = WallpaperAdapter.ItemType.NATIVE_AD.ordinal
        // Ads come after the first two hits and then after each further four, so they sit at 2 and
        // 7.
        assertEquals(listOf(2, 7), (0 until 12).filter { list.adapter!!.getItemViewType(it) == ad })
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Hit 1 has 1 view, 10 likes and 100 comments, shown as plain numbers.
        assertEquals("1", first.findViewById<TextView>(R.id.tvViews).text.toString())
        assertEquals("10", first.findViewById<TextView>(R.id.tvLikes).text.toString())
        assertEquals("100", first.findViewById<TextView>(R.id.tvComments).text.toString())

        list.scrollBy(0, 100_000)
        // After the second page there are twenty hits and five ads, and the bottom spinner is
        // hidden once they land.
        TestData.waitFor { list.adapter!!.itemCount == 25 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressbarBottom).visibility)
    }

    @Test
    fun aRowShowsItsImageThoughTheCollectorRunsWhileItLoads() {
        val row = open().layoutInflater.inflate(R.layout.item_wallpaper, null)
        val holder = WallpaperViewHolder(row, null)
        // Clearing Picasso's cache for this address makes bind start a real load.
        Picasso.get().invalidate("${TestData.base}pic.png")
        holder.bind(Gson().fromJson("{\"largeImageURL\": \"${TestData.base}pic.png\"}", ImageHit::class.java), 0)
        // A collection while the load runs must not drop the request; the wait passes only once
        // the row's spinner is hidden.
        System.gc()
        TestData.waitFor { holder.itemView.findViewById<View>(R.id.pbloading).visibility == View.GONE }
    }

    @Test
    fun offlineShowsTheBannerAndRefreshLoads() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetworkInfo
        // The activity opens with no active network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.noInternetContainer).visibility)
        assertEquals("Check your internet connection", ShadowToast.getTextOfLatestToast())
        // The saved network is restored before refresh is clicked.
        shadowOf(connectivity).setActiveNetworkInfo(network)
        activity.findViewById<View>(R.id.btnRefresh).performClick()
        // Ten items and no ads, since no switch is on.
        TestData.waitFor { activity.findViewById<RecyclerView>(R.id.rvWallpapers).adapter!!.itemCount == 10 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.noInternetContainer).visibility)
    }

    @Test
    fun previewAfterTheInterstitialThenDownloadAndSetAsWallpaper() {
        TestData.adsOn("walpaper_click_interstitial")
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.rvWallpapers)
        TestData.waitFor { list.adapter!!.itemCount == 10 && InterstitialAdManager.INSTANCE.interstitialAd != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivWallpaper).performClick()
        // Right after the click the interstitial is showing, not the preview.
        assertNull(ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.myZoomageView))
        TestData.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.myZoomageView) != null }
        val preview = ShadowDialog.getLatestDialog()
        assertTrue(preview.findViewById<View>(R.id.myZoomageView) is ZoomageView)

        preview.findViewById<View>(R.id.btnDownload).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        // Download first asks for storage write permission; the test grants it and delivers the
        // result itself.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // There is exactly one download, for the hit's large image, saved under a Download folder.
        assertEquals(1, downloads.requestCount)
        assertEquals("${TestData.base}pic.png", shadowOf(downloads.getRequest(0)).uri.toString())
        assertTrue(shadowOf(downloads.getRequest(0)).destination.path!!.contains("/Download/"))

        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivWallpaper).performClick()
        // The wait needs a dialog other than the first preview, because the first one may still be
        // the latest.
        TestData.waitFor { ShadowDialog.getLatestDialog() !== preview && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btnSetWallpaper) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnSetWallpaper).performClick()
        TestData.waitFor { RecordingWallpaperManager.bitmaps.isNotEmpty() }
        // Exactly one bitmap reached the recording shadow, and it is not null.
        assertNotNull(RecordingWallpaperManager.bitmaps.single())
    }
}
