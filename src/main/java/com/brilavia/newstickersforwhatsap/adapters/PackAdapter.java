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
    private ArrayList<AdapterItem> items = new ArrayList<>();
    private HashMap<Integer, NativeAd> nativeAds = new HashMap<>();

    public PackAdapter(String nativeAdId, ItemClickListener itemClickListener) {
        this.nativeAdId = nativeAdId;
        this.listener = itemClickListener;
    }

    /**
     * Shows at most the first six packs; with ads enabled a native ad goes before the third pack.
     */
    public final void updatePacks(boolean showNativeAd, ArrayList<Pack> arrayList) {
        this.items.clear();
        if (arrayList != null) {
            int i = 0;
            for (Pack pack : arrayList) {
                // i2 counts every pack. Packs from index 6 on are still walked but never added.
                int i2 = i + 1;
                if (i < 6) {
                    // With six or more packs and ads on, this gives 7 items: P0, P1, Ad, P2, P3,
                    // P4, P5.
                    if (showNativeAd && i == 2) {
                        // The ad slot starts empty. The loaded ad is looked up by adapter position
                        // when it is bound.
                        this.items.add(new NativeAdItem(null));
                    }
                    this.items.add(new PackItem(pack));
                }
                i = i2;
            }
        }
        // The list is rebuilt from scratch, so everything is redrawn.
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
    public int getItemViewType(int i) {
        // Any type other than REAL_ITEM becomes NATIVE_AD, so onCreateViewHolder only ever sees
        // these two values.
        return (this.items.get(i).getViewType() == ItemType2.REAL_ITEM.ordinal() ? ItemType2.REAL_ITEM : ItemType2.NATIVE_AD).ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AdapterItem adapterItem = this.items.get(i);
        // Ads are cached by adapter position. The slot binds null until its holder reports a load
        // for that same position.
        if (adapterItem instanceof NativeAdItem) {
            ((NativeAdItem) adapterItem).setNativeAd(this.nativeAds.get(i));
        }
        adapterItem.bindViewHolder(viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == ItemType2.REAL_ITEM.ordinal()) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pack, viewGroup, false);
            return new PackViewHolder(inflate, this.listener);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native_ad, viewGroup, false);
        // The adapter passes itself as the callback, so loads reported by the holder land in
        // nativeAds.
        return new AdCallbackHolder(inflate2, this.nativeAdId, this);
    }

    @Override
    public void onPositionChanged(int i) {
        // Dropping the entry makes the next bind at this position get null.
        this.nativeAds.remove(i);
    }

    public final void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    @Override
    public void onNativeAdLoaded(int i, NativeAd nativeAd) {
        // Keyed by adapter position. A later load for the same position replaces the earlier ad.
        this.nativeAds.put(i, nativeAd);
    }

    private static final class NativeAdItem extends AdapterItem {
        private NativeAd nativeAd;

        public NativeAdItem(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((AdCallbackHolder) viewHolder).bind(this.nativeAd, i);
        }

        @Override
        public int getViewType() {
            return ItemType2.NATIVE_AD.ordinal();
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
        public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ((PackViewHolder) viewHolder).bind(this.pack, i);
        }

        @Override
        public int getViewType() {
            return ItemType2.REAL_ITEM.ordinal();
        }
    }

    /**
     * The ordinals are the view type values, so changing the order changes which layout each value
     * inflates.
     */
    public enum ItemType2 {
        NATIVE_AD,
        REAL_ITEM
    }
}
