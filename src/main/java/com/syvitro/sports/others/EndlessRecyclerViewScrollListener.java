/*
 * Narrows the base listener's callback to the page and item count, dropping the RecyclerView, and
 * has each subclass tell which view type is its footer.
 */
package com.syvitro.sports.others;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The endless scroll listener for lists that name their footer's view type.
 */
public abstract class EndlessRecyclerViewScrollListener extends EndlessScrollListener {

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        // The page number and item total pass through unchanged.
        onLoadMore(page, totalItemsCount);
    }

    public abstract void onLoadMore(int page, int totalItemsCount);

    public abstract int getFooterViewType(int viewType);
}
