/*
 * Feeds one horizontal row of the sections page from a mixed list. Category entries are drawn as a
 * name only, and every other entry as a PostsItem with its title and image. Both a tap and a long
 * press are forwarded to the listener that VerticalRecyclerAdapter hands in. The listener receives
 * only the view and the holder's current position, so it must look the item up in the same list
 * itself.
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
import com.syvitro.sports.models.category.Category;
import com.syvitro.sports.models.settings.PostsItem;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * One horizontal row of the sections page: category names, or a section's posts with their
 * images. Taps go to the OnItemClickListener.
 */
public class HorizontalRecyclerAdapter extends RecyclerView.Adapter<HorizontalRecyclerAdapter.ViewHolder> {
    /**
     * Typed as List<?> because a row holds either categories or posts; this adapter only reads it.
     */
    private final List<?> items;
    private final Context context;
    /**
     * This must be set before the first tap, because both click handlers call it without a check.
     */
    private OnItemClickListener onItemClickListener;

    public HorizontalRecyclerAdapter(List<?> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.horizontal_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Object item = items.get(position);
        // Any entry that is not a Category is cast to PostsItem, so a row must hold only those two
        // types.
        if (item instanceof Category) {
            holder.title.setText(Jsoup.parse(((Category) item).getName()).text());
            // Categories carry no image, so the image view is hidden.
            holder.image.setVisibility(View.GONE);
        } else {
            PostsItem post = (PostsItem) item;
            holder.title.setText(Jsoup.parse(post.getTitle()).text());
            // Glide loads the image asynchronously and ties the request to the context's
            // lifecycle.
            Glide.with(context).load(post.getImg()).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so it
                // follows moved items. It can be RecyclerView.NO_POSITION (-1) while the holder is
                // being removed.
                onItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemClickListener.onItemLongClick(view, holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.horizontalTitle);
            image = itemView.findViewById(R.id.horizontalImage);
        }
    }

    /**
     * Callback for taps on a row's cells; position indexes the list this adapter was built with.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
