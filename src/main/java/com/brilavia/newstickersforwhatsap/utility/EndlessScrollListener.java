/*
 * Calls onLoadMore when a RecyclerView, scrolled downward, nears its last item. The loading flag
 * blocks repeat calls until the adapter's item count grows past previousTotal, so each batch is
 * requested once. The layout manager must be a LinearLayoutManager, because it is cast to one
 * here.
 */
package com.brilavia.newstickersforwhatsap.utility;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    private int previousTotal = 0;
    /**
     * Starts true, so the first downward scroll only records the current item count and does not
     * load at once.
     */
    private boolean loading = true;
    int visibleThreshold = 0;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        super.onScrolled(view, dx, dy);

        if (dy > 0) //check for scroll down
        {
            int visibleItemCount = view.getChildCount();
            int totalItemCount = view.getLayoutManager().getItemCount();
            int firstVisibleItemPosition = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();

            if (loading)
            {
                // If a load adds no items, loading stays true and onLoadMore is not called again.
                if (totalItemCount > previousTotal)
                {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // Example with threshold 0: total 20, visible 5, first visible 15 gives 20 - 5 = 15 <=
            // 15, so the next batch is requested.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition +
                    visibleThreshold))
            {
                onLoadMore();
                loading = true;
            }
        }
    }
}
