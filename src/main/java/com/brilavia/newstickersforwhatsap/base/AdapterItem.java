/*
 * Base for adapter rows: each reports its view type and binds itself into a matching view holder.
 */
package com.brilavia.newstickersforwhatsap.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AdapterItem {
    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public abstract int getViewType();
}
