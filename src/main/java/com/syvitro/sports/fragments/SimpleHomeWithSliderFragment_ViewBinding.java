/*
 * Links the fragment's carouselView field to the view with id carouselView inside a given root,
 * and clears the field again on unbind.
 */
package com.syvitro.sports.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvitro.sports.R;
import com.synnapps.carouselview.CarouselView;

public class SimpleHomeWithSliderFragment_ViewBinding implements Unbinder {
  private SimpleHomeWithSliderFragment target;

  public SimpleHomeWithSliderFragment_ViewBinding(SimpleHomeWithSliderFragment target, View source) {
    this.target = target;

    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
  }

  @Override
  public void unbind() {
    SimpleHomeWithSliderFragment target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carouselView = null;
  }
}
