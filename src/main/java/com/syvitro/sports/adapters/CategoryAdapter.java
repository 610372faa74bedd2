/*
 * Drives the categories grid with a plain RecyclerView adapter that reuses CategoryItem both to
 * build each row's holder and to bind it. The list passed in is kept and grown in place by
 * addCategory, which tells the view only about the new range.
 */
package com.syvitro.sports.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.syvitro.sports.models.CategoryItem;
import com.syvitro.sports.models.category.Category;

import java.util.Collections;
import java.util.List;

/**
 * The categories grid: each category as a CategoryItem row. Every third row, from the first, is
 * of view type 0 (the whole width); the others are of type 1 (one cell).
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Category> categories;
    private final Context context;

    public CategoryAdapter(List<Category> categories, Context context) {
        this.categories = categories;
        this.context = context;
    }

    public void addCategory(List<Category> list, int startIndex) {
        // New rows go at the end, starting at the old size: 10 existing plus 5 new notifies
        // positions 10 to 14.
        int start = categories.size();
        categories.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 3, 6 and so on give 0; every other position gives 1.
        return position % 3 == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item built with null here only creates the holder; binding supplies the real
        // category.
        return new CategoryItem(null, context).getViewHolder(parent);
    }

    /**
     * Each bind wraps the category in a fresh CategoryItem. The cast holds because every holder
     * comes from CategoryItem.getViewHolder, and the empty payload list asks for a full bind.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FastAdapter.ViewHolder<CategoryItem>) holder).bindView(
                new CategoryItem(categories.get(position), context), Collections.emptyList());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
