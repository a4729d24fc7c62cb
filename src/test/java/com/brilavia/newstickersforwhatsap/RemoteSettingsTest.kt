/*
 * Checks that each of the eleven ad switches in the remote config's ad settings reaches its own
 * field of AdSettingsRepository, and that all of them are off when the config is empty. The helper
 * reads the repository's switch values in the same order as the key list and waits until the fetch
 * has filled every one. The two lists must therefore stay aligned. The per-switch test turns on
 * one key at a time and builds a fresh repository each round.
 */
package com.brilavia.newstickersforwhatsap

import com.brilavia.newstickersforwhatsap.settings.AdSettingsRepository
import com.brilavia.newstickersforwhatsap.utility.RemoteConfigManager
import com.brilavia.newstickersforwhatsap.utility.StickerPackDownloader
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.tinydb.TinyDB
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteSettingsTest {
    /**
     * Keys spelled exactly as they are written to the config; their order must match the switch
     * order in placements.
     */
    private val names = listOf("splash_screen_native", "splash_close_interstitial", "inside_drawer_menu_native",
        "home_scree_center_native", "wlpaper_scree_inside_list_native", "home_screen_pack_click_interstitial",
        "walpaper_click_interstitial", "walpaper_downld_click_interstitial", "set_asWalpaper_click_interstitial",
        "more_packs_native_inside_list", "more_packs_pack_click_interstitial")

    @Before
    fun setUp() = TestData.reset()

    /** The eleven placements, in the order of the names above, once the fetch has been applied. */
    private fun placements(repository: AdSettingsRepository): List<Boolean?> {
        val switches = with(repository) {
            listOf(splashNative, splashCloseInterstitial, drawerNative, homeCenterNative, wallpaperInsideNative,
                homePackInterstitial, wallpaperClickInterstitial, wallpaperDownloadInterstitial,
                setAsWallpaperInterstitial, morePacksNative, morePacksInterstitial)
        }
        // A null value means that switch has not been set yet, so waiting for all eleven covers a
        // fetch that finishes after construction.
        TestData.waitFor { switches.all { it.value != null } }
        return switches.map { it.value }
    }

    @Test
    fun allPlacementsAreOffByDefault() {
        // The repository comes from Koin with the empty config that reset writes, so every switch
        // is expected false.
        assertEquals(names.map { false }, placements(KoinContextHandler.get().get()))
    }

    @Test
    fun eachPlacementFollowsItsOwnSwitch() {
        val app = RuntimeEnvironment.getApplication()
        for (on in names) {
            TestData.adsOn(on)
            // A new repository is built for each key so that each round starts from the config
            // just written.
            val repository = AdSettingsRepository(RemoteConfigManager.INSTANCE.remoteConfig, FirebaseAuth.getInstance(),
                FirebaseDatabase.getInstance(), TinyDB(app), StickerPackDownloader(app))
            // The key is the assertion message, so a failure names the switch; for example, with
            // inside_drawer_menu_native on, the expected list is false, false, true and then eight
            // false.
            assertEquals(on, names.map { it == on }, placements(repository))
        }
    }
}
