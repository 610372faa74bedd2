/*
 * Binds MixedContentFragment's refresh layout to the view with id swipeToRefresh and nulls it on
 * unbind. The lookup fails at once if that view is missing or of another type, and a second unbind
 * throws.
 */
package com.syvitro.sports.fragments;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitro.sports.R;

public class MixedContentFragment_ViewBinding implements Unbinder {
  private MixedContentFragment target;

  public MixedContentFragment_ViewBinding(MixedContentFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MixedContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
