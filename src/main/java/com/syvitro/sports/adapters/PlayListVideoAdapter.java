/*
 * Lists YouTube playlist entries parsed into ItemsItem objects, showing each one's snippet title
 * and medium thumbnail loaded with Glide. The adapter keeps a reference to the list it is given,
 * so the owner can grow that list and notify the adapter. Nothing here handles taps.
 */
package com.syvitro.sports.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvitro.sports.R;
import com.syvitro.sports.models.playlistvideos.ItemsItem;

import java.util.List;

/**
 * A playlist's videos: title and medium thumbnail.
 */
public class PlayListVideoAdapter extends RecyclerView.Adapter<PlayListVideoAdapter.ViewHolder> {
    private final List<ItemsItem> items;
    private final Context context;

    public PlayListVideoAdapter(List<ItemsItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemsItem item = items.get(position);
        // Each item must carry a snippet with thumbnails that include a medium size, because this
        // chain reads them without checks.
        holder.title.setText(item.getSnippet().getTitle());
        // Glide clears any earlier request on a recycled thumbnail view before starting this one,
        // so an old image does not land in a reused row.
        Glide.with(context).load(item.getSnippet().getThumbnails().getMedium().getUrl()).into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder looks up the two child views once, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.videoTitle);
            thumbnail = itemView.findViewById(R.id.videoThumbnail);
        }
    }
}
