/*
 * Shows tags as a growing list. The adapter owns its own list, and the caller appends batches of
 * tags through addTagsList. Each bound row opens PostListActivity for its tag. The tag's id goes
 * in the "tag" extra, where a nonzero value selects the tag view, and its name becomes the page
 * heading.
 */
package com.syvitro.sports.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitro.sports.PostListActivity;
import com.syvitro.sports.R;
import com.syvitro.sports.models.tag.Tag;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags by name; a tapped tag opens the list of its posts.
 */
public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.ViewHolder> {
    /**
     * Starts empty and only grows; the elements of each caller's list are added here, and the
     * caller's list object itself is not kept.
     */
    private final List<Tag> tags = new ArrayList<>();
    private final Context context;

    public TagsAdapter(Context context) {
        this.context = context;
    }

    public void addTagsList(List<Tag> list) {
        int start = tags.size();
        tags.addAll(list);
        // Only the appended range is announced, so existing rows are not rebound: 20 existing and
        // 10 new means positions 20 to 29.
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Tag tag = tags.get(position);
        // The row shows the name with its markup stripped, but the heading extra below passes the
        // raw name.
        holder.name.setText(Jsoup.parse(tag.getName()).text());
        // The listener is set on every bind, so a recycled row opens its current tag, captured
        // through the final local.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostListActivity.class);
                intent.putExtra("tag", tag.getId());
                intent.putExtra("category_name", tag.getName());
                // The context must be able to start activities; Android requires
                // FLAG_ACTIVITY_NEW_TASK when starting from a context that is not an activity.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tagName);
        }
    }
}
