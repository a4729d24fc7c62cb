package com.brilavia.newstickersforwhatsap.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.ViewIds;

import java.io.File;

public final class StickerViewHolder extends RecyclerView.ViewHolder {
   private View stickerView;

   public StickerViewHolder(View view) {
      super(view);
      this.stickerView = view;
   }

   /**
    * path is read as a local file path and loaded through Picasso's shared instance. A null path
    * throws NullPointerException from the File constructor.
    */
   public final void loadImage(String path) {
      RequestCreator requestCreator = Picasso.get()
            .load(new File(path));
      requestCreator.placeholder(R.drawable.sticker_place_holder);
      requestCreator.into((ImageView)this.stickerView.findViewById(ViewIds.ivIcon));
   }
}
