/*
 * Shows a list of posts chosen by the intent extras, under the category_name extra as a heading. A
 * nonzero tag id selects SimpleHomeWithSliderFragment for that tag. Otherwise PostListFragment is
 * filtered by the category and search extras.
 */
package com.syvitro.sports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syvitro.sports.fragments.PostListFragment;
import com.syvitro.sports.fragments.SimpleHomeWithSliderFragment;

/**
 * The posts of a category or a search (PostListFragment), or of a tag (SimpleHomeWithSliderFragment),
 * under the category's name.
 */
public class PostListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_list);
        Intent intent = getIntent();
        TextView categoryName = findViewById(R.id.categoryName);
        categoryName.setText(intent.getStringExtra("category_name"));
        // The fragment is only added on first creation. After recreation the fragment manager
        // restores the one already in the container, so it is not built again and its state
        // survives.
        if (savedInstanceState == null) {
            // A missing tag extra gives 0, which picks the category/search branch. TagsAdapter
            // passes a tag id here, while MainActivity's search passes none.
            int tag = intent.getIntExtra("tag", 0);
            Fragment fragment = tag != 0
                    ? SimpleHomeWithSliderFragment.newInstance(null, null, null, tag, true)
                    : PostListFragment.newInstance(intent.getStringExtra("category"),
                    intent.getStringExtra("search"), null, 1, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.postListContainer, fragment).commit();
        }
    }
}
