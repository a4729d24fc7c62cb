/*
 * Binds a Pack to a list row: its name, four preview images loaded through
 * AppConstants.loadImageWithDefaults, and a click that reports the pack and its position to an
 * optional ItemClickListener.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavia.newstickersforwhatsap.ViewIds;
import com.brilavia.newstickersforwhatsap.constants.AppConstants;
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener;
import com.brilavia.newstickersforwhatsap.models.Pack;

import kotlin.jvm.internal.Intrinsics;

public final class PackViewHolder extends RecyclerView.ViewHolder {
    /**
     * May be null; clicks are then ignored.
     */
    private ItemClickListener clickListener;
    private View view;

    public PackViewHolder(View view, ItemClickListener clickListener) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        this.clickListener = clickListener;
    }

    /**
     * Invoked by the row's click listener; the clicked View argument is not used.
     */
    private static final void onPackClicked(PackViewHolder holder, Pack pack, int position, View it) {
        Intrinsics.checkNotNullParameter(holder, "this$0");
        ItemClickListener clickListener = holder.getClickListener();
        if (clickListener != null) {
            // position is the one given to bind, so if items move without a rebind, the listener
            // gets the old value.
            clickListener.onItemClick(pack, position);
        }
    }

    public final void bind(Pack pack, int position) {
        // A null pack changes nothing, so the row keeps whatever text, images and click handler it
        // showed before.
        if (pack != null) {
            ((TextView) this.itemView.findViewById(ViewIds.tvPackName)).setText(pack.getPackName());
            ImageView imageView = (ImageView) this.itemView.findViewById(ViewIds.ivPIcon1);
            Intrinsics.checkNotNullExpressionValue(imageView, "itemView.ivPIcon1");
            String packPic1 = pack.getPackPic1();
            // checkNotNullExpressionValue throws a NullPointerException when the URL is null, so a
            // pack missing a picture fails here and the later images are not loaded.
            Intrinsics.checkNotNullExpressionValue(packPic1, "pack.packPic1");
            AppConstants.loadImageWithDefaults(imageView, packPic1, 0, 0, 6, null);
            ImageView imageView2 = (ImageView) this.itemView.findViewById(ViewIds.ivPIcon2);
            Intrinsics.checkNotNullExpressionValue(imageView2, "itemView.ivPIcon2");
            String packPic2 = pack.getPackPic2();
            Intrinsics.checkNotNullExpressionValue(packPic2, "pack.packPic2");
            AppConstants.loadImageWithDefaults(imageView2, packPic2, 0, 0, 6, null);
            ImageView imageView3 = (ImageView) this.itemView.findViewById(ViewIds.ivPIcon3);
            Intrinsics.checkNotNullExpressionValue(imageView3, "itemView.ivPIcon3");
            String packPic3 = pack.getPackPic3();
            Intrinsics.checkNotNullExpressionValue(packPic3, "pack.packPic3");
            AppConstants.loadImageWithDefaults(imageView3, packPic3, 0, 0, 6, null);
            ImageView imageView4 = (ImageView) this.itemView.findViewById(ViewIds.ivPIcon4);
            Intrinsics.checkNotNullExpressionValue(imageView4, "itemView.ivPIcon4");
            String packPic4 = pack.getPackPic4();
            Intrinsics.checkNotNullExpressionValue(packPic4, "pack.packPic4");
            AppConstants.loadImageWithDefaults(imageView4, packPic4, 0, 0, 6, null);
            // Set on each bind, replacing the previous listener, so a recycled row reports the
            // pack it now shows.
            this.itemView.setOnClickListener(v -> onPackClicked(this, pack, position, v));
        }
    }

    public final ItemClickListener getClickListener() {
        return this.clickListener;
    }
}
