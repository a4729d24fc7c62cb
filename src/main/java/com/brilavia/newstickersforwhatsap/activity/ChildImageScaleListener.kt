/*
 * Makes each ImageView added directly to a watched ViewGroup keep its aspect ratio and fill it by
 * center-cropping; removals are ignored and any exception is swallowed.
 */
package com.brilavia.newstickersforwhatsap.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class ChildImageScaleListener : ViewGroup.OnHierarchyChangeListener {

    override fun onChildViewRemoved(parent: View, child: View) {}

    override fun onChildViewAdded(parent: View, child: View) {
        try {
            if (child is ImageView) {
                child.adjustViewBounds=true
                child.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        } catch (ignore: Exception) {
        }
    }

}
