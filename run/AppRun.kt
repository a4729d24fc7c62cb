/*
 * The three system properties are pointed at files under the local server's base address before
 * any activity is built. The main screen is then reached only through the intent that the splash
 * really starts. runFor is the one clock: it advances the main looper in steps and can stop early
 * on a condition. texts reduces a view tree to the strings a user would see.
 */
package com.brilavia.newstickersforwhatsap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brilavia.newstickersforwhatsap.activity.MainActivity
import com.brilavia.newstickersforwhatsap.activity.SplashActivity
import com.google.android.material.tabs.TabLayout
import localserver.LocalServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric as Android would, from its launcher activity, with the stand-ins
 * pointed at the sample data in stubs/sample (served by the local server), prints what the splash
 * and the main screen show, and writes the main screen to target/main-screen.png.
 * Run: mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    /**
     * Walks the tree depth first in child order and keeps a TextView's text only when it is not
     * blank and the view is shown. Buttons are TextViews, so their labels count too. Any other
     * leaf view adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Runs at most millis / 50 steps of 50 ms looper time, so 8_000 gives 160 steps and anything
     * under 50 gives none. until is tested before each step. The short real sleep lets other
     * threads run between steps.
     */
    private fun runFor(millis: Long, until: () -> Boolean = { false }) {
        repeat((millis / 50).toInt()) {
            if (until()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    @Test
    fun run() {
        val base = LocalServer(File("stubs/sample")).baseUrl
        System.setProperty("firebase.database.url", base + "database.json")
        System.setProperty("firebase.remoteconfig.url", base + "remote-config.json")
        System.setProperty("image.api.url", base)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Splash screen: " + texts(splash.window.decorView))
        // peek leaves the started intent in the queue for the next line to take.
        runFor(8_000) { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        // Ready means at least one tab and at least one laid-out pack row. The extra second that
        // follows lets work posted in the meantime run before anything is read.
        runFor(5_000) { tabs.tabCount > 0 && main.findViewById<RecyclerView>(R.id.rvPackList)?.childCount ?: 0 > 0 }
        runFor(1_000)
        println("Main screen: " + main.supportActionBar?.title)
        println("Category tabs: " + (0 until tabs.tabCount).map { texts(tabs.getTabAt(it)!!.customView!!) })
        val packs = main.findViewById<RecyclerView>(R.id.rvPackList)
        println("First page: " + (0 until packs.childCount).map { texts(packs.getChildAt(it)) })

        val root = main.window.decorView
        // createBitmap throws for a zero width or height, so the decor view must already have been
        // laid out by setup.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        // outputStream does not create directories, so the target folder must already exist.
        File("target/main-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/main-screen.png")
    }
}
