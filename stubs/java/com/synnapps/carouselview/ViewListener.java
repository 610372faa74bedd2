package com.synnapps.carouselview;

import android.view.View;

/**
 * Stand-in for the CarouselView library's page maker (see CarouselView).
 */
public interface ViewListener {
    View setViewForPosition(int position);
}
