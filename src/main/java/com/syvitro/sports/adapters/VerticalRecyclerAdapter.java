/*
 * Builds the sections page as vertical rows, each holding its own horizontal RecyclerView. The
 * items list mixes types. A List becomes an untitled row of its elements, a SectionsItem becomes a
 * titled row of its posts, and anything else becomes an empty placeholder view. Each bind creates
 * a new HorizontalRecyclerAdapter for the row and gives it the listener set through
 * SetOnItemClickListener. That listener must therefore be set before rows are bound if it is to
 * reach their cells.
 */
package com.syvitro.sports.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvitro.sports.R;
import com.syvitro.sports.models.settings.SectionsItem;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * The rows of the sections page: a list of categories becomes a row of their names, a section
 * its title over a row of its posts. Other entries (markers, native ads) take no room.
 */
public class VerticalRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_OTHER = 0, TYPE_ROW = 1;
    private final List<Object> items;
    private final Activity activity;
    /**
     * One listener is shared by every row. Setting a new one reaches only rows bound after the
     * change.
     */
    private HorizontalRecyclerAdapter.OnItemClickListener onItemClickListener;

    public VerticalRecyclerAdapter(List<Object> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public void SetOnItemClickListener(HorizontalRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Any List counts as a row, for example a List<Category>. HorizontalRecyclerAdapter then
        // draws Category elements as names and everything else as posts.
        return item instanceof List || item instanceof SectionsItem ? TYPE_ROW : TYPE_OTHER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ROW) {
            return new RowHolder(LayoutInflater.from(activity).inflate(R.layout.vertical_item, parent, false));
        }
        // Placeholder for every other entry: an empty View with no size keeps the position in the
        // list without drawing anything.
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholders have nothing to bind.
        if (!(holder instanceof RowHolder)) {
            return;
        }
        RowHolder row = (RowHolder) holder;
        Object item = items.get(position);
        List<?> rowItems;
        if (item instanceof SectionsItem) {
            SectionsItem section = (SectionsItem) item;
            row.title.setText(Jsoup.parse(section.getTitle()).text());
            // Visibility is set in both branches because a holder can be recycled between titled
            // and untitled rows.
            row.title.setVisibility(View.VISIBLE);
            rowItems = section.getPosts();
        } else {
            row.title.setVisibility(View.GONE);
            rowItems = (List<?>) item;
        }
        // A new adapter on each bind ties the inner list to this position's items instead of those
        // of the row the holder last showed.
        HorizontalRecyclerAdapter adapter = new HorizontalRecyclerAdapter(rowItems, activity);
        adapter.setOnItemClickListener(onItemClickListener);
        row.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The title and the inner list are looked up once per holder.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView recyclerView;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.sectionTitle);
            recyclerView = itemView.findViewById(R.id.horizontalRecyclerView);
        }
    }
}
