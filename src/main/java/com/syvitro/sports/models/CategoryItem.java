/*
 * Binds one category into a FastAdapter row. The holder looks up the title, count and background
 * views once, and bindView fills them from the Category and Context given to the two-argument
 * constructor.
 */
package com.syvitro.sports.models;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvitro.sports.R;
import com.syvitro.sports.models.category.Category;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import org.jsoup.Jsoup;

public class CategoryItem extends AbstractItem<CategoryItem, CategoryItem.ViewHolder> {

    private int id;
    private String name;
    private Category category;
    private Context context;

    public CategoryItem() {
    }

    public CategoryItem(Category category, Context context) {
        this.category = category;
        this.context = context;
    }

    @Override
    public CategoryItem.ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.category_item;
    }

    @Override
    public int getType() {
        // An id resource is used as the view type, so all category rows share one pool of holders.
        return R.id.categoryId;
    }

    protected static class ViewHolder extends FastAdapter.ViewHolder<CategoryItem> {
        ImageView imageView;
        TextView titleView;
        TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView  = itemView.findViewById(R.id.categoryBackground);
            this.titleView = itemView.findViewById(R.id.categoryTitle);
            this.countView = itemView.findViewById(R.id.categoryCount);
        }

        @Override
        public void bindView(CategoryItem item, List<Object> payloads) {
            // Jsoup parses the name as HTML and keeps only its text, so tags are removed and
            // entities decoded.
            this.titleView.setText(Jsoup.parse(item.category.getName()).text());
            // The count is joined straight onto the posts_count string, so any space between them
            // must come from that string.
            this.countView.setText(item.category.getCount() + item.context.getString(R.string.posts_count));
             // Glide loads the category image URL from the cmb2 fields into the background view.
             Glide.with(item.context).load(item.category.getCmb2().getWordroidFields().getCategoryImage()).into(imageView);
        }

        @Override
        public void unbindView(CategoryItem item) {

        }
    }
}
