/*
 * Links the three @BindView fields of PostListFragment to their views by id under the given root
 * view, and nulls them again on unbind. ButterKnife.bind in onCreateView creates it.
 */
package com.syvitro.sports.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitro.sports.R;

public class PostListFragment_ViewBinding implements Unbinder {
  private PostListFragment target;

  public PostListFragment_ViewBinding(PostListFragment target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing or of the wrong view type.
    target.errorView = Utils.findRequiredViewAsType(source, R.id.noPostsFound, "field 'errorView'", LinearLayout.class);
    target.featuredPostsFrame = Utils.findRequiredViewAsType(source, R.id.featuredPostsFrame, "field 'featuredPostsFrame'", FrameLayout.class);
    target.featuredPostsLayoutTitle = Utils.findRequiredViewAsType(source, R.id.featuredPostsLayoutTitle, "field 'featuredPostsLayoutTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PostListFragment target = this.target;
    // target is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.featuredPostsFrame = null;
    target.featuredPostsLayoutTitle = null;
  }
}
