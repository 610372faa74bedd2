/*
 * Shows one image cell for a grid, built from either a Post or a Media object. Each constructor
 * sets one of the two sources and the shared context. bindView checks which one is set and loads
 * the post thumbnail (or a placeholder) or the media source URL through Glide.
 */
package com.syvitro.sports.models;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvitro.sports.R;
import com.syvitro.sports.models.media.Media;
import com.syvitro.sports.models.post.Post;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

public class GridItem extends AbstractItem<GridItem, GridItem.ViewHolder>{


    /**
     * Each constructor sets only one of post and media; bindView uses that to choose a branch.
     */
    private Post post;
    private Media media;
    private Context context;


    /**
     * If post is passed as null, neither branch in bindView runs and the cell keeps whatever image
     * it had.
     */
    public GridItem(Post post, Context context) {
        this.post = post;
        this.context = context;
    }

    public GridItem(Media media, Context context) {
        this.media = media;
        this.context = context;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.media_item;
    }

    @Override
    public int getType() {
        // One id resource serves as the view type for both post and media cells.
        return R.id.media_item;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<GridItem> {
        ImageView imageView;


        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.gridImage);
        }

        @Override
        public void bindView(GridItem item, List<Object> payloads) {

            if (item.post != null && item.media == null){
                // A missing featured image or thumbnail loads a fixed placeholder image URL
                // instead.
                if (item.post.getBetterFeaturedImage() != null && item.post.getBetterFeaturedImage().getPostThumbnail() != null){
                    Glide.with(item.context)
                           .load(item.post.getBetterFeaturedImage().getPostThumbnail())
                           .into(imageView);
                }else {
                    Glide.with(item.context)
                            .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                            .into(imageView);
                }

            }else if (item.post == null && item.media != null){
                // With no source URL, no image is requested for this media, and the cell's earlier
                // picture is cleared.
                if (item.media.getSourceUrl() != null){
                    Glide.with(item.context).load(item.media.getSourceUrl()).into(imageView);
                } else {
                    Glide.with(item.context).clear(imageView);
                }

                // Writes the media object's toString to the log on every bind of a media cell.
                Log.e("Media Details", item.media.toString());
            }

        }

        @Override
        public void unbindView(GridItem item) {

        }
    }
}
