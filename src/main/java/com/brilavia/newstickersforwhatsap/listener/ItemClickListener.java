/*
 * Callback for a click on an item, passing the item and its position.
 */
package com.brilavia.newstickersforwhatsap.listener;

public interface ItemClickListener {
    void onItemClick(Object item, int position);
}
