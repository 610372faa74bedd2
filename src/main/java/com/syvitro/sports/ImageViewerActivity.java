/*
 * Builds a full-screen image viewer in code: a ViewPager whose adapter creates one ImageView per
 * page on demand and loads that page's URL with Glide. The page count comes from the size extra,
 * and the pager opens on the page given by the index extra.
 */
package com.syvitro.sports;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

/**
 * Swipes through the images image_0 … image_{size-1}, starting at index.
 */
public class ImageViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no size extra the count is 0 and the pager shows nothing.
        final int size = getIntent().getIntExtra("size", 0);
        ViewPager viewPager = new ViewPager(this);
        setContentView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImageViewerActivity.this);
                // Each page reads its URL from the intent when it is created, so position 2 loads
                // the extra "image_2".
                Glide.with(ImageViewerActivity.this).load(getIntent().getStringExtra("image_" + position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view itself is the page key returned by instantiateItem, so it can be
                // removed directly; isViewFromObject matches the two by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // This is set after the adapter so the index refers to its pages; without the extra the
        // first page is shown.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
