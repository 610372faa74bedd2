package com.syvitro.sports.others;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more items once each time the list is scrolled near its end and has grown since the
 * last time it asked.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // How many items may still lie below the last visible one when more are asked for.
    private static final int VISIBLE_THRESHOLD = 3;
    private final LinearLayoutManager layoutManager;
    private int currentPage;
    private int previousTotal;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        // A list that shrank (refreshed) starts over.
        if (totalItemCount < previousTotal) {
            previousTotal = 0;
        }
        if (totalItemCount > previousTotal
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
