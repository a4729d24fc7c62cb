/*
 * Lists wallpaper images in a RecyclerView, with native ad rows placed in a fixed pattern.
 * updateWallpapers rebuilds the rows from ImageHit results, and setNativeAdsEnabled can also
 * insert ad rows into the list already shown. Each row binds itself to the holder that
 * onCreateViewHolder picked from its view type. AdLambdaHolder reports loaded and clicked ads
 * through two lambdas into a cache keyed by position. onBindViewHolder reads that cache to give
 * each ad row its NativeAd.
 */
package com.brilavia.newstickersforwhatsap.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.base.AdapterItem;
import com.brilavia.newstickersforwhatsap.viewholders.AdLambdaHolder;
import com.brilavia.newstickersforwhatsap.viewholders.WallpaperViewHolder;
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener;
import com.brilavia.newstickersforwhatsap.models.ImageHit;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener listener;
    /**
     * Read by updateWallpapers for each item, so it should be set before wallpapers are loaded for
     * the ads to be placed.
     */
    private boolean nativeAdsEnabled;
    private String nativeAdId;
    private ArrayList<AdapterItem> items = new ArrayList<>();
    /**
     * Loaded ads keyed by adapter position; the holder lambdas fill and clear it.
     */
    private HashMap<Integer, NativeAd> nativeAds = new HashMap<>();

    public WallpaperAdapter(String nativeAdId, ItemClickListener itemClickListener) {
        this.nativeAdId = nativeAdId;
        this.listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        if (this.items.isEmpty()) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (this.items.get(position).getViewType() == ItemType.REAL_ITEM.ordinal() ? ItemType.REAL_ITEM : ItemType.NATIVE_AD).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdapterItem adapterItem = this.items.get(position);
        // A position with no loaded ad gives null, which AdLambdaHolder.bind receives.
        if (adapterItem instanceof NativeAdItem) {
            ((NativeAdItem) adapterItem).setNativeAd(this.nativeAds.get(position));
        }
        adapterItem.bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types are enum ordinals, matching getItemViewType.
        if (viewType == ItemType.REAL_ITEM.ordinal()) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper, viewGroup, false);
            return new WallpaperViewHolder(itemView, this.listener);
        }
        View adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad_wallpaper, viewGroup, false);
        // The holder reports loaded ads and clicked positions back into the ad cache
        return new AdLambdaHolder(adView, this.nativeAdId,
                (nativeAd, position) -> {
                    // Caches the ad under the position the holder reports, for reuse on the next
                    // bind.
                    getNativeAds().put(position, nativeAd);
                    return Unit.INSTANCE;
                },
                position -> {
                    // After a click the entry is dropped, so that position binds with null next
                    // time.
                    getNativeAds().remove(position);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Returns the live map itself, which the holder lambdas write into.
     */
    public final HashMap<Integer, NativeAd> getNativeAds() {
        return this.nativeAds;
    }

    public final boolean getNativeAdsEnabled() {
        return this.nativeAdsEnabled;
    }

    public final void setNativeAdsEnabled(boolean enabled) {
        this.nativeAdsEnabled = enabled;
        // Turning ads off only stores the flag; ad rows already in the list stay until
        // updateWallpapers rebuilds it.
        if (enabled) {
            int i = 0;
            // Walks a copy because ads are added to the list inside the loop
            for (AdapterItem adapterItem : new ArrayList<>(this.items)) {
                int nextIndex = i + 1;
                if (i == 2) {
                    // indexOf finds the item's current place in the live list, which has moved
                    // forward by each ad already inserted. It matches by equals, and neither shown
                    // item type overrides that, so it finds this exact item.
                    this.items.add(this.items.indexOf(adapterItem), new NativeAdItem(null));
                } else if (i > 4) {
                    // This only shifts the test, since i is reset from nextIndex below. Ads fall before
                    // indexes 6, 10, 14 and so on.
                    i -= 2;
                    if (i % 4 == 0) {
                        this.items.add(this.items.indexOf(adapterItem), new NativeAdItem(null));
                    }
                }
                i = nextIndex;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * With ads enabled a native ad goes before the wallpaper at index 2 and then before every fourth one from index 6.
     */
    public final void updateWallpapers(ArrayList<ImageHit> wallpapers) {
        this.items.clear();
        if (wallpapers != null) {
            int i = 0;
            for (ImageHit imageHit : wallpapers) {
                int nextIndex = i + 1;
                // The flag is read on each pass, so its value when this method runs decides where
                // the ads go.
                if (getNativeAdsEnabled()) {
                    if (i == 2) {
                        this.items.add(new NativeAdItem(null));
                    } else if (i > 4) {
                        // For i = 6, i becomes 4 and an ad is added; for i = 7, 8 and 9 it becomes
                        // 5, 6 and 7 and none is. Seven wallpapers give W0, W1, ad, W2, W3, W4,
                        // W5, ad, W6: nine rows.
                        i -= 2;
                        if (i % 4 == 0) {
                            this.items.add(new NativeAdItem(null));
                        }
                    }
                }
                // The wallpaper goes after any ad added on this pass, so each ad comes before the
                // wallpaper it was placed for.
                this.items.add(new WallpaperItem(imageHit));
                i = nextIndex;
            }
        }
        notifyDataSetChanged();
    }

    private static final class WallpaperItem extends AdapterItem {
        private ImageHit imageHit;

        public WallpaperItem(ImageHit imageHit) {
            this.imageHit = imageHit;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((WallpaperViewHolder) viewHolder).bind(this.imageHit, position);
        }

        @Override
        public int getViewType() {
            return ItemType.REAL_ITEM.ordinal();
        }
    }

    public enum ItemType {
        NATIVE_AD,
        REAL_ITEM
    }

    /**
     * Ad row whose NativeAd is set from the cache at each bind; it starts null.
     */
    private static final class NativeAdItem extends AdapterItem {
        private NativeAd nativeAd;

        public NativeAdItem(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((AdLambdaHolder) viewHolder).bind(this.nativeAd, position);
        }

        @Override
        public int getViewType() {
            return ItemType.NATIVE_AD.ordinal();
        }

        public final void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }
    }
}
