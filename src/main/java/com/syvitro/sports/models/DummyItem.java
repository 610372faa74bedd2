/*
 * Shows a post as a FastAdapter row in one of three layouts, chosen by a type number. Each
 * constructor turns type 0 into 1, so dummy_item is the default. bindView fills the title, first
 * category and featured image, falling back to fixed text or a placeholder image when data is
 * missing. unbindView clears the image.
 */
package com.syvitro.sports.models;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvitro.sports.R;
import com.syvitro.sports.models.post.CategoriesDetailItem;
import com.syvitro.sports.models.post.Post;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import org.jsoup.Jsoup;

public class DummyItem extends AbstractItem<DummyItem, DummyItem.ViewHolder> {

    private Post post;
    private Context context;
    private int type;


    /**
     * Type 2 picks post_list_2, and any value other than 0, 1 or 2 picks item_5. For example, 0
     * becomes 1 and gives dummy_item, while 5 gives item_5.
     */
    public DummyItem(Post post, Context context, int type) {
        this.post = post;
        this.context = context;
        this.type = type;

        if (type == 0){
            this.type = 1;
        }
    }

    /**
     * The type field starts at 0 here, so this constructor always sets type 1.
     */
    public DummyItem(Post post, Context context) {
        this.post = post;
        this.context = context;

        if (type == 0){
            this.type = 1;
        }
    }



    /**
     * This constructor leaves type at 0, so getLayoutRes falls to its default case and returns
     * item_5.
     */
    public DummyItem() {
    }


    @Override
    public int getLayoutRes() {
        switch (type){
            case 1:
                return R.layout.dummy_item;
            case 2:
                return R.layout.post_list_2;
            default:
                return R.layout.item_5;
        }
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        return R.id.dummyItem;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<DummyItem> {
        TextView titleView;
        TextView categoryView;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.vl_title);
            this.categoryView = itemView.findViewById(R.id.vl_category);
            this.imageView = itemView.findViewById(R.id.featImg);
        }

        @Override
        public void bindView(DummyItem item, List<Object> payloads) {
            // The rendered title is HTML, and Jsoup reduces it to plain text.
            titleView.setText(Jsoup.parse(item.post.getTitle().getRendered()).text());

            // Only the first category is shown; a null or empty category list shows "Undefined".
            if (item.post.getCategoriesDetail() != null && item.post.getCategoriesDetail().size() >0){
                categoryView.setText(Jsoup.parse(item.post.getCategoriesDetail().get(0).getName()).text());
            }else{
                categoryView.setText("Undefined");
            }

            // Uses the post thumbnail when both the featured image and its thumbnail exist;
            // otherwise a fixed placeholder image URL is loaded.
            if (item.post.getBetterFeaturedImage() != null &&  item.post.getBetterFeaturedImage().getPostThumbnail() != null){
                Glide.with(item.context)
                        .load(item.post.getBetterFeaturedImage().getPostThumbnail())
                        .into(imageView);
            }else{
                Glide.with(item.context)
                        .load("https://images.pexels.com/photos/891674/pexels-photo-891674.jpeg?auto=compress&cs=tinysrgb&h=350")
                        .into(imageView);
            }
        }

        @Override
        public void unbindView(DummyItem item) {
            // Clearing the drawable keeps a recycled row from showing the previous post's picture
            // until the new load finishes.
            imageView.setImageDrawable(null);
        }
    }
}
