/*
 * Drives the pack screens through Robolectric against a database release of two categories, Love
 * with eight packs and Fun with two, written before each test. The home test waits for the Love
 * page's list to fill and for an interstitial to be held. It then checks the grid and where the ad
 * row sits, clicks rows and the more-packs button, and reads the intents that were started. The
 * more-packs test starts MorePacksActivity directly with four packs and checks its ad rows and
 * clicks. In both tests the first pack click goes through the held interstitial and is delayed,
 * while a later click opens at once.
 */
package com.brilavia.newstickersforwhatsap

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilavia.newstickersforwhatsap.activity.MainActivity
import com.brilavia.newstickersforwhatsap.activity.MorePacksActivity
import com.brilavia.newstickersforwhatsap.activity.PackDetailActivity
import com.brilavia.newstickersforwhatsap.adapters.MorePacksAdapter
import com.brilavia.newstickersforwhatsap.adapters.PackAdapter
import com.brilavia.newstickersforwhatsap.fragments.PackListFragment
import com.brilavia.newstickersforwhatsap.models.Pack
import com.brilavia.newstickersforwhatsap.utility.InterstitialAdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The position lookups below need every row laid out, because findViewHolderForAdapterPosition
 * returns a holder only for bound rows, and the 1000dp screen height set here is what gives the
 * list room for all of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class PackListTest {
    @Before
    fun setUp() {
        TestData.reset()
        // Love's eight packs feed both screens: the home page shows only the first six, and the
        // more-packs screen gets all eight.
        TestData.release(TestData.category("Love", TestData.packs(8)), TestData.category("Fun", TestData.packs(2)))
    }

    @Test
    fun firstPageShowsSixPacksWithAnAdBeforeTheThirdAndOpensThem() {
        TestData.adsOn("home_scree_center_native", "home_screen_pack_click_interstitial")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var list: RecyclerView
        TestData.waitFor {
            val page = activity.supportFragmentManager.fragments.filterIsInstance<PackListFragment>()
                .firstOrNull { it.arguments?.getString("categoryName") == "Love" }
            // Seven items means six packs plus the one ad row; the lambda also captures the list
            // for the steps after the wait.
            page?.view?.findViewById<RecyclerView>(R.id.rvPackList)?.also { list = it }?.adapter?.itemCount == 7
        }
        // Waiting for seven children, not just seven items, makes sure every row has been bound
        // before holders are looked up.
        TestData.waitFor { InterstitialAdManager.INSTANCE.interstitialAd != null && list.childCount == 7 }
        assertEquals(2, (list.layoutManager as GridLayoutManager).spanCount)
        // With two columns the ad takes position 2, so positions 0 and 1 hold Pack 1 and 2 and
        // positions 3 to 6 hold Pack 3 to 6, which is why position 6 shows Pack 6.
        assertEquals(PackAdapter.ItemType.NATIVE_AD.ordinal, list.adapter!!.getItemViewType(2))
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Pack 1", first.findViewById<TextView>(R.id.tvPackName).text)
        assertEquals("Pack 6", list.findViewHolderForAdapterPosition(6)!!.itemView.findViewById<TextView>(R.id.tvPackName).text)

        // Position 0: the held interstitial shows first, the pack opens once it is dismissed.
        first.performClick()
        // Nothing starts yet: the click hands off to the interstitial, and the detail screen opens
        // only after the held ad is cleared.
        assertNull(shadowOf(activity).nextStartedActivity)
        TestData.waitFor { InterstitialAdManager.INSTANCE.interstitialAd == null }
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(PackDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getParcelableExtra<Pack>("pack")!!.packId)

        // Position 1 opens at once.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Position 1 holds Pack 2; the held interstitial was taken by the first click, so this
        // click starts the detail screen directly.
        assertEquals(2, shadowOf(activity).nextStartedActivity.getParcelableExtra<Pack>("pack")!!.packId)

        // The button sits in the list's parent layout, not among the adapter's rows.
        val more = (list.parent as View).findViewById<View>(R.id.btnMorePacks)
        assertEquals(View.VISIBLE, more.visibility)
        more.performClick()
        TestData.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val morePacks = shadowOf(activity).nextStartedActivity
        assertEquals(MorePacksActivity::class.java.name, morePacks.component!!.className)
        // All eight packs go to the more-packs screen, not only the six shown on the home page.
        assertEquals(8, morePacks.getParcelableArrayListExtra<Pack>("packList")!!.size)
        assertEquals("Love", morePacks.getStringExtra("categoryName"))
    }

    @Test
    fun morePacksListsEveryPackWithAdsBeforeOddIndexes() {
        // Starts MorePacksActivity with the same extras the home page sends, so no database is
        // needed.
        TestData.adsOn("more_packs_native_inside_list", "more_packs_pack_click_interstitial")
        val packs = TestData.packObjects(4)
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MorePacksActivity::class.java)
        intent.putParcelableArrayListExtra("packList", packs)
        intent.putExtra("categoryName", "Love")
        val activity = Robolectric.buildActivity(MorePacksActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvPackList)
        // Four packs grow to six items, which means two ad rows.
        TestData.waitFor { list.adapter!!.itemCount == 6 && InterstitialAdManager.INSTANCE.interstitialAd != null }
        val types = (0 until 6).map { list.adapter!!.getItemViewType(it) }
        val ad = MorePacksAdapter.ItemType.NATIVE_AD.ordinal
        val pack = MorePacksAdapter.ItemType.REAL_ITEM.ordinal
        // Packs 0 to 3 sit at positions 0, 2, 3 and 5, so each ad comes right before pack index 1
        // or 3.
        assertEquals(listOf(pack, ad, pack, pack, ad, pack), types)
        assertEquals("Love", activity.supportActionBar!!.title)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Position 2 is pack index 1, so the click goes through the held interstitial and the
        // start waits until it is done.
        assertNull(shadowOf(activity).nextStartedActivity)
        TestData.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertNotNull(shadowOf(activity).nextStartedActivity.getParcelableExtra<Pack>("pack"))
        // Position 3 opens without delay once the interstitial has been shown.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(PackDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
