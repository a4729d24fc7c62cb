/*
 * Gives each view id that the code uses a static name in one class, so Java and Kotlin code can
 * reach the id without going through R.id. Each field copies the generated int of the R.id with
 * the same name when the class is initialised. Nothing here is computed or checked.
 */
package com.brilavia.newstickersforwhatsap;

/**
 * The view ids under the names the files use; each is the R.id of the same name.
 */
public final class ViewIds {
    public static final int adIcon = R.id.adIcon;
    public static final int adView = R.id.adView;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_media = R.id.ad_media;
    public static final int avi = R.id.avi;
    public static final int btnAdCallToAction = R.id.btnAdCallToAction;
    public static final int btnAddToWhatsApp = R.id.btnAddToWhatsApp;
    public static final int btnHowToUse = R.id.btnHowToUse;
    public static final int clNativeAd = R.id.clNativeAd;
    public static final int ivAdIcon = R.id.ivAdIcon;
    public static final int ivIcon = R.id.ivIcon;
    public static final int ivPIcon1 = R.id.ivPIcon1;
    public static final int ivPIcon2 = R.id.ivPIcon2;
    public static final int ivPIcon3 = R.id.ivPIcon3;
    public static final int ivPIcon4 = R.id.ivPIcon4;
    public static final int ivPackIcon = R.id.ivPackIcon;
    public static final int ivWallpaper = R.id.ivWallpaper;
    public static final int nativeAdview = R.id.nativeAdview;
    public static final int pbLoading = R.id.pbLoading;
    /**
     * pbloading and pbLoading differ only in case and copy two separate ids, so one cannot stand
     * in for the other.
     */
    public static final int pbloading = R.id.pbloading;
    /**
     * progresBar keeps the spelling of the R.id it copies. Renaming only this field would break
     * every caller that uses the name, and renaming only the R.id would stop this line compiling.
     */
    public static final int progresBar = R.id.progresBar;
    public static final int rlNativeAd = R.id.rlNativeAd;
    public static final int rvPackDetail = R.id.rvPackDetail;
    public static final int rvPackList = R.id.rvPackList;
    public static final int toolbar = R.id.toolbar;
    public static final int tvAdBody = R.id.tvAdBody;
    public static final int tvAdPrice = R.id.tvAdPrice;
    public static final int tvAdTitle = R.id.tvAdTitle;
    public static final int tvComments = R.id.tvComments;
    public static final int tvLikes = R.id.tvLikes;
    public static final int tvPackAdded = R.id.tvPackAdded;
    public static final int tvPackName = R.id.tvPackName;
    public static final int tvPercentage = R.id.tvPercentage;
    public static final int tvPublisherName = R.id.tvPublisherName;
    public static final int tvViews = R.id.tvViews;

    /**
     * The private constructor stops instances, since the class only carries constants.
     */
    private ViewIds() {
    }
}
