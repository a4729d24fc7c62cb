/*
 * Tests PackDetailActivity for one pack, identifier 5, whose zip holds three stickers. It covers
 * the download, unzip and list on first open, and the list straight from disk on the next. It
 * covers the intent the add button sends to WhatsApp and the reads WhatsApp then makes through
 * StickerContentProvider. It also covers the content.json that is written and the native ad on the
 * how-to screen. WhitelistProvider answers WhatsApp's whitelist check from the identifiers in
 * held. The added label is expected only when that check answers 1 and the preference under the
 * pack's identifier holds 1.
 */
package com.brilavia.newstickersforwhatsap

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilavia.newstickersforwhatsap.activity.HowToUseActivity
import com.brilavia.newstickersforwhatsap.activity.PackDetailActivity
import com.google.android.gms.ads.nativead.NativeAdView
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** WhatsApp's whitelist check, as WhatsApp publishes it: result 1 for the packs it holds. */
class WhitelistProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers any URI with one row: result 1 when the identifier query parameter is in held, else
     * 0. A URI without that parameter gives null, which is not in the set, so it also gives 0.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf("result")).apply { addRow(arrayOf(if (uri.getQueryParameter("identifier") in held) 1 else 0)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        /**
         * A companion set lets the test add identifiers without a reference to the provider object
         * Robolectric creates.
         */
        val held = mutableSetOf<String>()
    }
}

@RunWith(RobolectricTestRunner::class)
class PackDetailTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same authority that StickerContentProvider builds from the package name.
     */
    private val authority = "content://com.brilavia.newstickersforwhatsap.stickercontentprovider"

    @Before
    fun setUp() {
        TestData.reset()
        // The zip for pack 5 names three sticker files. The first test expects the pack's
        // directory to hold treyImage.png as well after unzipping.
        TestData.zip(5, "s1.png", "s2.png", "s3.png")
    }

    /**
     * packObjects(5)[4] is the pack with identifier 5, the one the zip was made for, as the
     * sticker_pack_id check confirms.
     */
    private fun open() = Robolectric.buildActivity(PackDetailActivity::class.java,
        Intent(app, PackDetailActivity::class.java).putExtra("pack", TestData.packObjects(5)[4])).setup().get()

    private fun stickers(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvPackDetail)

    @Test
    fun downloadsUnzipsAndListsTheStickersThenListsAtOnceFromDisk() {
        val activity = open()
        // The add button turning visible is taken as the end of download and unzip.
        TestData.waitFor { activity.findViewById<View>(R.id.btnAddToWhatsApp).visibility == View.VISIBLE }
        assertEquals("100%", activity.findViewById<TextView>(R.id.tvPercentage).text.toString())
        assertEquals(3, stickers(activity).adapter!!.itemCount)
        // The sticker grid has three columns per row.
        assertEquals(3, (stickers(activity).layoutManager as GridLayoutManager).spanCount)
        // Each cell shows its sticker's picture (1 px), not the 48 px placeholder.
        val cells = stickers(activity).run { (0 until childCount).map { getChildAt(it).findViewById<ImageView>(R.id.ivIcon) } }
        assertEquals(3, cells.size)
        // The pictures arrive after the cells are laid out, so the test waits until every cell
        // holds a bitmap 1 px wide.
        TestData.waitFor { cells.all { (it.drawable as? BitmapDrawable)?.bitmap?.width == 1 } }
        assertEquals(setOf("treyImage.png", "s1.png", "s2.png", "s3.png"), File(app.filesDir, "5").list()!!.toSet())

        // The second open finds the files already on disk and lists the three stickers right after
        // setup, with no wait. The added label stays hidden because nothing was added.
        val again = open()
        assertEquals(3, stickers(again).adapter!!.itemCount)
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.btnAddToWhatsApp).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.tvPackAdded).visibility)
    }

    @Test
    fun addToWhatsAppServesThePackAndMarksItAddedOnOk() {
        val activity = open()
        TestData.waitFor { activity.findViewById<View>(R.id.btnAddToWhatsApp).visibility == View.VISIBLE }
        // With checkActivities on, starting an activity that nothing resolves fails. The first
        // click, with no WhatsApp activity registered, is expected to show the Error toast.
        shadowOf(app).checkActivities(true)
        activity.findViewById<View>(R.id.btnAddToWhatsApp).performClick()
        assertEquals("Error", ShadowToast.getTextOfLatestToast())

        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.StickerPackImport")
        // Registers an activity for the enable-sticker-pack action in the default category, so the
        // second click resolves and is recorded as a start for result.
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp, 
            IntentFilter("com.whatsapp.intent.action.ENABLE_STICKER_PACK").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        activity.findViewById<View>(R.id.btnAddToWhatsApp).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals("5", request.intent.getStringExtra("sticker_pack_id"))
        assertEquals("Pack 5", request.intent.getStringExtra("sticker_pack_name"))
        val packAuthority = request.intent.getStringExtra("sticker_pack_authority")
        assertEquals(authority, "content://$packAuthority")

        // WhatsApp reads the pack through the provider: metadata, stickers (not the tray) and a file.
        app.contentResolver.query(Uri.parse("$authority/metadata/5"), null, null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("Pack 5", it.getString(it.getColumnIndexOrThrow("sticker_pack_name")))
            assertEquals("treyImage.png", it.getString(it.getColumnIndexOrThrow("sticker_pack_icon")))
        }
        app.contentResolver.query(Uri.parse("$authority/stickers/5"), null, null, null, null)!!.use {
            // Reads the first column, sticker_file_name, from each row. The expected set leaves
            // out the tray image.
            val names = generateSequence { if (it.moveToNext()) it.getString(0) else null }.toSet()
            assertEquals(setOf("s1.png", "s2.png", "s3.png"), names)
        }
        app.contentResolver.openInputStream(Uri.parse("$authority/stickers_asset/5/s1.png"))!!.use {
            // The bytes served for s1.png must equal TestData.png, the picture that was put in the
            // zip.
            assertArrayEquals(TestData.png, it.readBytes())
        }

        // Feeding RESULT_OK back is expected to show the added label and the how-to button, and to
        // store 1 under the key "5".
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        TestData.waitFor { activity.findViewById<View>(R.id.tvPackAdded).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnHowToUse).visibility)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("5", 0))

        // Added means WhatsApp holds it and the stored version is the pack's.
        Robolectric.buildContentProvider(WhitelistProvider::class.java)
            .create(ProviderInfo().apply { authority = "com.whatsapp.provider.sticker_whitelist_check" })
        // With the whitelist provider registered under WhatsApp's authority, adding 5 makes the
        // check answer 1 for this pack.
        WhitelistProvider.held += "5"
        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.tvPackAdded).visibility)
        // With the stored value reset to 0, the same positive whitelist answer no longer shows the
        // label.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("5", 0).commit()
        assertEquals(View.GONE, open().findViewById<View>(R.id.tvPackAdded).visibility)
    }

    @Test
    fun contentJsonNumbersStickersWithoutGapsAndSkipsTheTray() {
        val activity = open()
        TestData.waitFor { activity.findViewById<View>(R.id.btnAddToWhatsApp).visibility == View.VISIBLE }
        // The click writes files/content.json, which is read back below.
        activity.findViewById<View>(R.id.btnAddToWhatsApp).performClick()
        val pack = JSONObject(File(app.filesDir, "content.json").readText()).getJSONArray("sticker_packs").getJSONObject(0)
        val stickers = pack.getJSONArray("stickers")
        assertEquals(3, stickers.length())
        // No slot may be null or name the tray image, so the three stickers fill indices 0 to 2
        // without gaps.
        assertFalse((0 until 3).any { stickers.isNull(it) || stickers.getJSONObject(it).getString("image_file") == "treyImage.png" })
        assertEquals("treyImage.png", pack.getString("tray_image_file"))
    }

    @Test
    fun howToUseShowsItsNativeAd() {
        val activity = Robolectric.buildActivity(HowToUseActivity::class.java).setup().get()
        val ad = activity.findViewById<NativeAdView>(R.id.nativeAdview)
        // The ad view stays hidden until the ad arrives, so the test waits for it to turn visible.
        TestData.waitFor { ad.visibility == View.VISIBLE }
        assertEquals("Ad", activity.findViewById<TextView>(R.id.tvAdTitle).text.toString())
        assertEquals("How To Use", activity.supportActionBar!!.title)
    }
}
