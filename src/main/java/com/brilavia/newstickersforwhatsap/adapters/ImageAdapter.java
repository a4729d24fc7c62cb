/*
 * Shows a list of image strings in a RecyclerView, inflating item_image_view for each row and
 * passing the row's string to StickerViewHolder.loadImage. The list arrives through setImages;
 * before that it is null and the row count is zero.
 */
package com.brilavia.newstickersforwhatsap.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.viewholders.StickerViewHolder;

import java.util.ArrayList;

public final class ImageAdapter extends RecyclerView.Adapter<StickerViewHolder> {
    private ArrayList<String> images;

    @Override
    public void onBindViewHolder(StickerViewHolder stickerViewHolder, int position) {
        stickerViewHolder.loadImage(this.images.get(position));
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_view, viewGroup, false);
        return new StickerViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.images == null ? 0 : this.images.size();
    }

    /**
     * Replaces the whole list by reference and redraws every row, so there are no per-row change
     * animations.
     */
    public final void setImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }
}
