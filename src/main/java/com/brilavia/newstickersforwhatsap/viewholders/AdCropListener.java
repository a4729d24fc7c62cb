/*
 * Hierarchy listener that gives every ImageView added as a direct child of its ViewGroup the
 * CENTER_CROP scale type; AdCallbackHolder attaches it to the ad media view. Removals do nothing.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Center-crops images placed into the ad media view.
public final class AdCropListener implements ViewGroup.OnHierarchyChangeListener {
   AdCropListener() {
   }

   @Override
   public void onChildViewAdded(View parent, View child) {
      if (child instanceof ImageView) {
         ((ImageView)child).setScaleType(ImageView.ScaleType.CENTER_CROP);
      }

   }

   @Override
   public void onChildViewRemoved(View parent, View child) {
   }
}
