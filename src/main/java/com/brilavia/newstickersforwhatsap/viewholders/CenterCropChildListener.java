/*
 * Sets a scale type on children as they are inserted; children that are not ImageViews, and
 * removals, are left alone.
 */
package com.brilavia.newstickersforwhatsap.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Center-crops every image the media view adds as a child.
public final class CenterCropChildListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Package-private, so only classes in this package, such as NativeAdViewHolder, create it.
     */
    CenterCropChildListener() {
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
