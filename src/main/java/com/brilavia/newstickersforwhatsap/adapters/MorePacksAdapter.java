/*
 * Builds a RecyclerView list of sticker packs with native ad rows mixed in, for a list with no cap
 * on the number of packs. updatePacks turns the packs into a flat list of AdapterItem rows, and
 * each row binds itself to the holder that onCreateViewHolder picked from its view type. Ad rows
 * start empty, and at bind time they take whatever NativeAd is cached for their position.
 * NativeAdViewHolder fills that cache through the two lambdas given to it, so an ad loaded once is
 * reused when its row is bound again.
 */
package com.brilavia.newstickersforwhatsap.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.base.AdapterItem;
import com.brilavia.newstickersforwhatsap.viewholders.NativeAdViewHolder;
import com.brilavia.newstickersforwhatsap.viewholders.PackViewHolder;
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener;
import com.brilavia.newstickersforwhatsap.models.Pack;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;

public final class MorePacksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener listener;
    private String nativeAdId;
    /**
     * Flat row list in display order; positions in it are the adapter positions that the ad cache
     * is keyed by.
     */
    private ArrayList<AdapterItem> items = new ArrayList<>();
    /**
     * Loaded ads keyed by adapter position, not by item, so an ad stays with its position even
     * after updatePacks reorders the rows.
     */
    private HashMap<Integer, NativeAd> nativeAds = new HashMap<>();

    public MorePacksAdapter(String nativeAdId, ItemClickListener itemClickListener) {
        this.nativeAdId = nativeAdId;
        this.listener = itemClickListener;
    }

    /**
     * With ads enabled a native ad goes before every pack at an odd index.
     */
    public final void updatePacks(boolean showNativeAds, ArrayList<Pack> packs) {
        // Clears the rows before rebuilding, so a null packs list leaves an empty list rather than
        // the old rows.
        this.items.clear();
        if (packs != null) {
            int i = 0;
            for (Pack pack : packs) {
                int nextIndex = i + 1;
                // The counter i counts packs only, so inserted ads do not shift it. Four packs A,
                // B, C, D give A, ad, B, C, ad, D: six rows.
                if (showNativeAds && i > 0 && i % 2 != 0) {
                    // The ad row starts without an ad; onBindViewHolder supplies the cached one,
                    // if there is one.
                    this.items.add(new NativeAdItem(null));
                }
                this.items.add(new PackItem(pack));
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
        // Maps the stored int back through the enum, so any value other than REAL_ITEM's ordinal
        // is treated as an ad row.
        return (this.items.get(position).getViewType() == ItemType.REAL_ITEM.ordinal() ? ItemType.REAL_ITEM : ItemType.NATIVE_AD).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdapterItem adapterItem = this.items.get(position);
        // Reads the cache on every bind, so a row whose ad has not loaded, or was removed after a
        // click, passes null to the holder.
        if (adapterItem instanceof NativeAdItem) {
            ((NativeAdItem) adapterItem).setNativeAd(this.nativeAds.get(position));
        }
        adapterItem.bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View types are enum ordinals, matching what getItemViewType returns, so both methods
        // must keep using ordinal().
        if (viewType == ItemType.REAL_ITEM.ordinal()) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pack, viewGroup, false);
            return new PackViewHolder(itemView, this.listener);
        }
        View adView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_packs_list_admob_native_ad, viewGroup, false);
        // The holder reports loaded ads and clicked positions back into the ad cache
        return new NativeAdViewHolder(adView, this.nativeAdId,
                (nativeAd, position) -> {
                    // Stores the ad under the position the holder reports, so the next bind of
                    // that position reuses it.
                    getNativeAds().put(position, nativeAd);
                    return Unit.INSTANCE;
                },
                position -> {
                    // Dropping the ad after a click means the next bind of that position gets null
                    // again.
                    getNativeAds().remove(position);
                    return Unit.INSTANCE;
                });
    }

    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    private static final class NativeAdItem extends AdapterItem {
        private NativeAd nativeAd;

        public NativeAdItem(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((NativeAdViewHolder) viewHolder).bind(this.nativeAd, position);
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
     * Returns the live map itself; the holder lambdas write into it through this getter.
     */
    public final HashMap<Integer, NativeAd> getNativeAds() {
        return this.nativeAds;
    }

    public enum ItemType {
        NATIVE_AD,
        REAL_ITEM
    }
}
