/*
 * Builds a short RecyclerView preview of sticker packs with at most one native ad row. updatePacks
 * turns the packs into AdapterItem rows, and onCreateViewHolder picks a pack holder or an
 * AdCallbackHolder from each row's view type. The adapter itself is passed to each ad holder as
 * its NativeAdCallback: the holder reports loaded ads and clicks back, and these fill or clear a
 * cache keyed by position. At bind time each ad row takes the cached ad for its position, or null.
 */
package com.brilavia.newstickersforwhatsap.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.base.AdapterItem;
import com.brilavia.newstickersforwhatsap.viewholders.AdCallbackHolder;
import com.brilavia.newstickersforwhatsap.viewholders.PackViewHolder;
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener;
import com.brilavia.newstickersforwhatsap.listener.NativeAdCallback;
import com.brilavia.newstickersforwhatsap.models.Pack;

import java.util.ArrayList;
import java.util.HashMap;

public final class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeAdCallback {
    private ItemClickListener listener;
    private String nativeAdId;
    /**
     * Flat rows in display order; their positions are the keys of nativeAds.
     */
    private ArrayList<AdapterItem> items = new ArrayList<>();
    /**
     * Ads keyed by adapter position; filled by onNativeAdLoaded and cleared by onNativeAdClicked.
     */
    private HashMap<Integer, NativeAd> nativeAds = new HashMap<>();

    public PackAdapter(String nativeAdId, ItemClickListener itemClickListener) {
        this.nativeAdId = nativeAdId;
        this.listener = itemClickListener;
    }

    /**
     * Shows at most the first six packs; with ads enabled a native ad goes before the third pack.
     */
    public final void updatePacks(boolean showNativeAd, ArrayList<Pack> packs) {
        // Clears first, so a null packs list shows nothing rather than the old rows.
        this.items.clear();
        if (packs != null) {
            int i = 0;
            for (Pack pack : packs) {
                // nextIndex counts every pack. Packs from index 6 on are still walked but never added.
                int nextIndex = i + 1;
                if (i < 6) {
                    // Eight packs with ads on give P0, P1, ad, P2, P3, P4, P5: seven rows. Packs
                    // P6 and P7 are skipped. With two packs the ad is never added, because i never
                    // reaches 2.
                    if (showNativeAd && i == 2) {
                        // The ad starts empty and gets its NativeAd at bind time from the cache.
                        this.items.add(new NativeAdItem(null));
                    }
                    this.items.add(new PackItem(pack));
                }
                i = nextIndex;
            }
        }
        notifyDataSetChanged();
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
        // Any stored type other than REAL_ITEM's ordinal maps to NATIVE_AD.
        return (this.items.get(position).getViewType() == ItemType.REAL_ITEM.ordinal() ? ItemType.REAL_ITEM : ItemType.NATIVE_AD).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdapterItem adapterItem = this.items.get(position);
        // A missing cache entry gives null, which AdCallbackHolder.bind then receives.
        if (adapterItem instanceof NativeAdItem) {
            ((NativeAdItem) adapterItem).setNativeAd(this.nativeAds.get(position));
        }
        adapterItem.bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Must match getItemViewType's ordinals; every other type gets the item_native_ad layout.
        if (viewType == ItemType.REAL_ITEM.ordinal()) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pack, viewGroup, false);
            return new PackViewHolder(itemView, this.listener);
        }
        View adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad, viewGroup, false);
        // Passing this adapter lets the holder call onNativeAdLoaded and onNativeAdClicked on it.
        return new AdCallbackHolder(adView, this.nativeAdId, this);
    }

    @Override
    public void onNativeAdClicked(int position) {
        // Removing the entry means the next bind at this position passes null to the holder.
        this.nativeAds.remove(position);
    }

    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onNativeAdLoaded(int position, NativeAd nativeAd) {
        // Stores the ad under its position so a rebind of the same row reuses it instead of
        // showing it empty.
        this.nativeAds.put(position, nativeAd);
    }

    private static final class NativeAdItem extends AdapterItem {
        private NativeAd nativeAd;

        public NativeAdItem(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((AdCallbackHolder) viewHolder).bind(this.nativeAd, position);
        }

        @Override
        public int getViewType() {
            return ItemType.NATIVE_AD.ordinal();
        }

        public final void setNativeAd(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }
    }

    private static final class PackItem extends AdapterItem {
        private Pack pack;

        public PackItem(Pack pack) {
            this.pack = pack;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((PackViewHolder) viewHolder).bind(this.pack, position);
        }

        @Override
        public int getViewType() {
            return ItemType.REAL_ITEM.ordinal();
        }
    }

    /**
     * Ordinals 0 and 1 serve as the RecyclerView view type ints.
     */
    public enum ItemType {
        NATIVE_AD,
        REAL_ITEM
    }
}
