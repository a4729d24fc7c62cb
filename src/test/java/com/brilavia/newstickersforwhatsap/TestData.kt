package com.brilavia.newstickersforwhatsap

import android.os.Looper
import com.brilavia.newstickersforwhatsap.models.Pack
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager
import com.google.gson.Gson
import localserver.LocalServer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Base64
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The data each test makes, and the settings that point the stand-ins at it: the database tree and
 * the remote config as files, the pack zips, pictures and image-API hits behind one local server
 * (one per run, since the app's Retrofit client keeps the first base address it is given).
 */
object TestData {
    private val root: File = Files.createTempDirectory("test-data").toFile()
    private val server = LocalServer(root)
    val base: String = server.baseUrl
    val png: ByteArray = Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    )

    init {
        System.setProperty("image.api.url", base)
        File(root, "pic.png").writeBytes(png)
    }

    /** Before each test: no ad switched on or held, ads fill, sign-in allowed, no database, no hits. */
    fun reset() {
        InterstitialAdManager.INSTANCE.setInterstitialAd(null)
        remoteConfig("{}")
        System.clearProperty("firebase.auth.anonymous")
        System.clearProperty("ads.interstitial.fill")
        System.clearProperty("firebase.database.url")
        File(root, "hits.json").writeText("[]")
    }

    fun remoteConfig(json: String) = System.setProperty("firebase.remoteconfig.url", write("remote.json", json))

    /** Ad settings with the named switches on. */
    fun adsOn(vararg names: String) =
        remoteConfig("""{"wa_stickers_ad_settings": {${names.joinToString(",") { "\"$it\": true" }}}}""")

    /** The database tree, with a "release" node holding these categories. */
    fun release(vararg categories: String) =
        System.setProperty("firebase.database.url", write("db.json", """{"release": [${categories.joinToString(",")}]}"""))

    fun category(name: String, packs: List<String>) =
        """{"categoryName": "$name", "categoryIcon": "${base}pic.png", "packList": [${packs.joinToString(",")}]}"""

    fun pack(id: Int, version: Int = 1) = """{"packId": $id, "dataVersion": $version, "packName": "Pack $id",
        "packUrl": "${base}$id.zip", "treyImage": "${base}pic.png", "packPic1": "${base}pic.png",
        "packPic2": "${base}pic.png", "packPic3": "${base}pic.png", "packPic4": "${base}pic.png"}"""

    fun packs(count: Int) = (1..count).map { pack(it) }

    fun packObjects(count: Int) = ArrayList(packs(count).map { Gson().fromJson(it, Pack::class.java) })

    /** A pack zip: the tray image and the named stickers. */
    fun zip(id: Int, vararg stickers: String) = File(root, "$id.zip").apply {
        ZipOutputStream(outputStream()).use { zip ->
            for (name in listOf("treyImage.png") + stickers) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(png)
                zip.closeEntry()
            }
        }
    }

    fun hits(count: Int) = write("hits.json", (1..count).joinToString(",", "[", "]") {
        """{"largeImageURL": "${base}pic.png", "views": $it, "likes": ${it * 10}, "comments": ${it * 100}}"""
    })

    private fun write(name: String, text: String) = File(root, name).apply { writeText(text) }.path

    /** Runs the main looper until the condition holds, letting background threads work in between. */
    fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        error("condition not met")
    }
}
