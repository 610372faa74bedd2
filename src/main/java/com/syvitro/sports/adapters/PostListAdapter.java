package com.syvitro.sports.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.syvitro.sports.models.DummyItem;
import com.syvitro.sports.models.post.Post;

import java.util.Collections;
import java.util.List;

/**
 * Shows the posts of a list that may also hold native ads, each post as a DummyItem row. The
 * caller keeps changing the list and notifies this adapter.
 */
public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_OTHER = 0, TYPE_POST = 1;
    private final List<Object> items;

    public PostListAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof Post ? TYPE_POST : TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_POST) {
            return new DummyItem(null, parent.getContext()).getViewHolder(parent);
        }
        // Other entries, such as native ads, take no room.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FastAdapter.ViewHolder) {
            ((FastAdapter.ViewHolder<DummyItem>) holder).bindView(
                    new DummyItem((Post) items.get(position), holder.itemView.getContext()),
                    Collections.emptyList());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
