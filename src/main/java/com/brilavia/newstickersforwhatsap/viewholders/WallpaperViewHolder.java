/*
 * Shows one wallpaper result in a RecyclerView row: view, like and comment counts as text, and the
 * large image loaded by Picasso through a Target that also hides the row's progress bar. Taps on
 * the image go to the ItemClickListener with the item and position of the bind that set the tap
 * handler, through the static onItemClicked helper.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.brilavia.newstickersforwhatsap.R;
import com.brilavia.newstickersforwhatsap.ViewIds;
import com.brilavia.newstickersforwhatsap.listener.ItemClickListener;
import com.brilavia.newstickersforwhatsap.models.ImageHit;

public final class WallpaperViewHolder extends RecyclerView.ViewHolder {
   /**
    * Row view; every bound widget is found by id under it.
    */
   private View rootView;
   /**
    * May be null; onItemClicked then drops the tap.
    */
   private ItemClickListener callback;
   /**
    * Strong reference to the Target of the latest image request, replaced on each bind.
    */
   private Target target;

   public WallpaperViewHolder(View view, ItemClickListener callback) {
      super(view);
      this.rootView = view;
      this.callback = callback;
   }

   /**
    * The view argument is unused; item and position come from the bind that installed the
    * listener.
    */
   private static final void onItemClicked(WallpaperViewHolder holder, ImageHit item, int position,
                                           View it) {
      ItemClickListener listener = holder.getCallback();
      if (listener != null) {
         listener.onItemClick(item, position);
      }

   }

   /**
    * A null imageHit leaves every view and listener as the previous bind left them.
    */
   public final void bind(ImageHit imageHit, int position) {
      if (imageHit != null) {
         ((TextView)this.rootView.findViewById(ViewIds.tvViews))
                 .setText(String.valueOf(imageHit.getViews()));
         ((TextView)this.rootView.findViewById(ViewIds.tvLikes))
                 .setText(String.valueOf(imageHit.getLikes()));
         ((TextView)this.rootView.findViewById(ViewIds.tvComments))
                 .setText(String.valueOf(imageHit.getComments()));
         ((TextView)this.rootView.findViewById(ViewIds.tvComments)).setSelected(true);
         ((TextView)this.rootView.findViewById(ViewIds.tvLikes)).setSelected(true);
         ((TextView)this.rootView.findViewById(ViewIds.tvViews))
                 .setSelected(true);
         ((ImageView)this.rootView.findViewById(ViewIds.ivWallpaper))
                 .setOnClickListener(clicked -> onItemClicked(this, imageHit, position, clicked));
         // The image is delivered to a Target and set by hand. The progress bar stays visible
         // until either callback hides it. Picasso holds a Target only weakly, so the holder
         // keeps it.
         RequestCreator requestCreator = Picasso.get()
               .load(imageHit.getLargeImageUrl());
         // Both sides are set without centerCrop or centerInside, so Picasso scales each axis on
         // its own: a 1280×853 image becomes 200×200, scaled by about 0.156 across and 0.234 down.
         requestCreator.resize(200, 200);
         // With a Target, Picasso hands the placeholder to onPrepareLoad and the error drawable to
         // onBitmapFailed instead of setting them on a view.
         requestCreator.placeholder(R.drawable.ic_wallpaper_placeholder);
         requestCreator.error(R.drawable.error_placeholder);
         // Overwriting target leaves only this request's Target referenced by the holder.
         requestCreator.into(this.target = new Target() {
            // Picasso calls this on the main thread with the resized bitmap, which is set on
            // ivWallpaper before the spinner is hidden.
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
               ((ImageView)WallpaperViewHolder.this.getRootView()
                     .findViewById(ViewIds.ivWallpaper))
                       .setImageBitmap(bitmap);
               ((ProgressBar)WallpaperViewHolder.this.getRootView()
                     .findViewById(ViewIds.pbloading))
                         .setVisibility(View.GONE);
            }

            // The placeholder passed here is not applied to any view.
            @Override
            public void onPrepareLoad(Drawable drawable) {
            }

            // A failure hides the progress bar and leaves ivWallpaper unchanged.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
               ((ProgressBar)WallpaperViewHolder.this.getRootView()
                     .findViewById(ViewIds.pbloading))
                         .setVisibility(View.GONE);
            }
         });
      }

   }

   public final ItemClickListener getCallback() {
      return this.callback;
   }

   public final View getRootView() {
      return this.rootView;
   }
}
