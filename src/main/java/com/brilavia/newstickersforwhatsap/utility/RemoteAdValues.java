/*
 * Holds eleven independent on/off switches, one per ad placement, set once and never changed
 * after, since every field is final and no setter exists. Each getter returns its field unchanged
 * under the field's exact name, misspellings included. The key, the field and the getter therefore
 * share one spelling. Correcting a field's spelling alone would stop the config value from
 * reaching it.
 */
package com.brilavia.newstickersforwhatsap.utility;

/**
 * The ad settings of the remote config value wa_stickers_ad_settings, one switch per placement.
 * Gson fills the fields from the JSON keys of the same names; a missing key stays false.
 */
public final class RemoteAdValues {
    private final boolean splash_screen_native;
    private final boolean splash_close_interstitial;
    private final boolean inside_drawer_menu_native;
    private final boolean home_scree_center_native;
    /**
     * wlpaper, scree, walpaper and downld are spelled as they stand here; each field name must
     * equal its key character for character, so they cannot be corrected in the code alone.
     */
    private final boolean wlpaper_scree_inside_list_native;
    private final boolean home_screen_pack_click_interstitial;
    private final boolean walpaper_click_interstitial;
    private final boolean walpaper_downld_click_interstitial;
    private final boolean set_asWalpaper_click_interstitial;
    private final boolean more_packs_native_inside_list;
    private final boolean more_packs_pack_click_interstitial;

    /**
     * The arguments follow the field order. All eleven are booleans, so two swapped arguments at a
     * call site still compile and go unnoticed.
     */
    public RemoteAdValues(boolean splash_screen_native, boolean splash_close_interstitial, boolean inside_drawer_menu_native, boolean home_scree_center_native, boolean wlpaper_scree_inside_list_native, boolean home_screen_pack_click_interstitial, boolean walpaper_click_interstitial, boolean walpaper_downld_click_interstitial, boolean set_asWalpaper_click_interstitial, boolean more_packs_native_inside_list, boolean more_packs_pack_click_interstitial) {
        this.splash_screen_native = splash_screen_native;
        this.splash_close_interstitial = splash_close_interstitial;
        this.inside_drawer_menu_native = inside_drawer_menu_native;
        this.home_scree_center_native = home_scree_center_native;
        this.wlpaper_scree_inside_list_native = wlpaper_scree_inside_list_native;
        this.home_screen_pack_click_interstitial = home_screen_pack_click_interstitial;
        this.walpaper_click_interstitial = walpaper_click_interstitial;
        this.walpaper_downld_click_interstitial = walpaper_downld_click_interstitial;
        this.set_asWalpaper_click_interstitial = set_asWalpaper_click_interstitial;
        this.more_packs_native_inside_list = more_packs_native_inside_list;
        this.more_packs_pack_click_interstitial = more_packs_pack_click_interstitial;
    }

    /**
     * Each getter is named get plus the field name, so Kotlin callers read it as a property such
     * as splash_screen_native.
     */
    public boolean getSplash_screen_native() {
        return splash_screen_native;
    }

    public boolean getSplash_close_interstitial() {
        return splash_close_interstitial;
    }

    public boolean getInside_drawer_menu_native() {
        return inside_drawer_menu_native;
    }

    public boolean getHome_scree_center_native() {
        return home_scree_center_native;
    }

    public boolean getWlpaper_scree_inside_list_native() {
        return wlpaper_scree_inside_list_native;
    }

    public boolean getHome_screen_pack_click_interstitial() {
        return home_screen_pack_click_interstitial;
    }

    public boolean getWalpaper_click_interstitial() {
        return walpaper_click_interstitial;
    }

    public boolean getWalpaper_downld_click_interstitial() {
        return walpaper_downld_click_interstitial;
    }

    public boolean getSet_asWalpaper_click_interstitial() {
        return set_asWalpaper_click_interstitial;
    }

    public boolean getMore_packs_native_inside_list() {
        return more_packs_native_inside_list;
    }

    public boolean getMore_packs_pack_click_interstitial() {
        return more_packs_pack_click_interstitial;
    }
}
