package com.brilavia.newstickersforwhatsap.utility;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the last items come near the view during a downward scroll, then waits
 * until the item count grows before it calls again.
 */
public abstract class EndlessScrollListener extends RecyclerView.s
{
    private int previousTotal = 0;
    private boolean loading = true;
    int visibleThreshold = 0;

    public abstract void onLoadMore();

    @Override
    public void b(RecyclerView view, int dx, int dy)
    {
        super.b(view, dx, dy);

        if (dy > 0) //check for scroll down
        {
            int visibleItemCount = view.getChildCount();
            int totalItemCount = view.getLayoutManager().Y();
            int firstVisibleItemPosition = ((LinearLayoutManager) view.getLayoutManager()).Z1();

            if (loading)
            {
                // loading is cleared only when the total grows. A load that adds no items blocks
                // all further calls.
                if (totalItemCount > previousTotal)
                {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // With 20 items, 5 visible, first visible at 15 and threshold 0, 15 <= 15 triggers a
            // load.
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItemPosition +
                    visibleThreshold))
            {
                onLoadMore();
                loading = true;
            }
        }
    }
}
