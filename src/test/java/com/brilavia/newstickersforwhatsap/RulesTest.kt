/*
 * Checks the rules of several helpers in isolation. It covers where the pack and wallpaper
 * adapters put their ad rows, how ZipExtractor handles an entry whose name reaches outside the
 * target folder, when EndlessScrollListener asks for more, and how StickerPackDownloader reports
 * events and treats a repeat request. Each test builds its own objects after TestData.reset. Only
 * the downloader test fetches from the local server that TestData serves pack zips from.
 */
package com.brilavia.newstickersforwhatsap

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilavia.newstickersforwhatsap.adapters.PackAdapter
import com.brilavia.newstickersforwhatsap.adapters.WallpaperAdapter
import com.brilavia.newstickersforwhatsap.models.ImageHit
import com.brilavia.newstickersforwhatsap.utility.EndlessScrollListener
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader
import com.brilavia.newstickersforwhatsap.utility.ZipExtractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestData.reset()

    /**
     * Returns the adapter positions whose view type equals the given ad type.
     */
    private fun adPositions(adapter: RecyclerView.Adapter<*>, ad: Int) =
        (0 until adapter.itemCount).filter { adapter.getItemViewType(it) == ad }

    @Test
    fun adRowsSitAtTheirPlaces() {
        val packs = PackAdapter("native", null)
        // With ads on, eight packs give seven rows: only six packs are shown and one ad is placed
        // at position 2.
        packs.updatePacks(true, TestData.packObjects(8))
        assertEquals(7, packs.itemCount)
        assertEquals(listOf(2), adPositions(packs, PackAdapter.ItemType.NATIVE_AD.ordinal))
        // With ads off the same eight packs give six rows and no ad.
        packs.updatePacks(false, TestData.packObjects(8))
        assertEquals(6, packs.itemCount)

        val hits = ArrayList((1..20).map { ImageHit() })
        val ad = WallpaperAdapter.ItemType.NATIVE_AD.ordinal
        val switchFirst = WallpaperAdapter("native", null).apply { setNativeAdsEnabled(true); updateWallpapers(hits) }
        // Twenty hits give twenty-five items: two hits, an ad, then an ad after every four hits,
        // so the ads fall at 2, 7, 12, 17 and 22 and the list ends with two hits.
        assertEquals(listOf(2, 7, 12, 17, 22), adPositions(switchFirst, ad))
        // The same positions must come out when the switch is turned on after the list is filled,
        // so the order of the two calls must not matter.
        val listFirst = WallpaperAdapter("native", null).apply { updateWallpapers(hits); setNativeAdsEnabled(true) }
        assertEquals(listOf(2, 7, 12, 17, 22), adPositions(listFirst, ad))
    }

    @Test
    fun unzipSkipsEntriesLeavingTheTargetFolder() {
        val dir = Files.createTempDirectory("zip").toFile()
        val zip = File(dir, "pack.zip")
        ZipOutputStream(zip.outputStream()).use {
            // The name "../escaped.png" would land beside the target folder; the entries after it
            // check that one bad name does not stop the rest.
            for (name in listOf("a.png", "../escaped.png", "b.png", "sub/c.png")) {
                it.putNextEntry(ZipEntry(name))
                it.write(TestData.png)
                it.closeEntry()
            }
        }
        val target = File(dir, "out")
        ZipExtractor().unzip(zip.path, target.path)
        // Only the entries inside the target appear, and "sub" is the folder that holds c.png.
        assertEquals(setOf("a.png", "b.png", "sub"), target.list()!!.toSet())
        assertFalse(File(dir, "escaped.png").exists())
        // No entry names the folder "sub": it is made for its file.
        assertTrue(File(target, "sub/c.png").isFile)
    }

    @Test
    fun endlessScrollAsksOnceAtTheEndUntilTheListGrows() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The adapter reads count each time, so changing it and notifying grows the list to 60
        // rows.
        var count = 30
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = count
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            // Each row is at least 100 pixels high, so 30 rows are far taller than the screen and
            // the list can scroll.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 100 }) {}
        }
        activity.setContentView(list)
        var asked = 0
        list.addOnScrollListener(object : EndlessScrollListener() {
            override fun onLoadMore() {
                asked++
            }
        })
        TestData.waitFor { list.childCount > 0 }
        // A 300-pixel scroll leaves the end out of view, so nothing is asked.
        list.scrollBy(0, 300)
        assertEquals(0, asked)
        // An overshooting scroll stops at the last row and asks exactly once.
        list.scrollBy(0, 100_000)
        assertEquals(1, asked)
        // Moving back and forth near the end with the same item count must not ask again.
        list.scrollBy(0, -200)
        list.scrollBy(0, 100)
        assertEquals(1, asked)
        count = 60
        list.adapter!!.notifyDataSetChanged()
        // Waits until the layout pass for the new count has run, so the next scroll sees 60 rows.
        TestData.waitFor { !list.isComputingLayout }
        list.scrollBy(0, 100_000)
        // The grown list lets the listener ask a second time.
        assertEquals(2, asked)
    }

    @Test
    fun downloaderReportsItsEventsAndIgnoresASecondDownloadOfThePack() {
        // Serves a zip for pack 7 that holds the tray image and one sticker.
        TestData.zip(7, "s1.png")
        val downloader = StickerPackDownloader(app)
        val events = mutableListOf<String>()
        downloader.addListener(object : StickerPackDownloader.DownloadListener {
            override fun onProgress(packId: String, progress: Long) { events += "progress $packId $progress" }
            override fun onError(packId: String) { events += "error $packId" }
            override fun onComplete(packId: String) { events += "complete $packId" }
        })
        downloader.downloadPack("7", "${TestData.base}7.zip")
        val id = downloader.downloadIds["7"]
        // A second request while pack 7 is still downloading keeps the first download id.
        downloader.downloadPack("7", "${TestData.base}7.zip")
        assertEquals(id, downloader.downloadIds["7"])
        assertTrue(downloader.isPackDownloading("7"))
        TestData.waitFor { "complete 7" in events }
        // Progress reaches 100 just before completion is reported.
        assertEquals("progress 7 100", events[events.size - 2])
        // The zip's entries are unpacked into a folder under filesDir named by the pack id.
        assertEquals(setOf("treyImage.png", "s1.png"), File(app.filesDir, "7").list()!!.toSet())
        assertFalse(downloader.isPackDownloading("7"))

        // No file is served at this address, so the download fails and an error is reported.
        downloader.downloadPack("8", "${TestData.base}missing.zip")
        TestData.waitFor { "error 8" in events }
        assertFalse(downloader.isPackDownloading("8"))

        // A truncated zip fails to unpack: an error and no folder left, so it is fetched again.
        TestData.zip(9, "s1.png").run { writeBytes(readBytes().copyOf(60)) }
        downloader.downloadPack("9", "${TestData.base}9.zip")
        TestData.waitFor { "error 9" in events }
        assertFalse(downloader.isPackDownloading("9"))
        assertFalse(File(app.filesDir, "9").exists())
    }
}
