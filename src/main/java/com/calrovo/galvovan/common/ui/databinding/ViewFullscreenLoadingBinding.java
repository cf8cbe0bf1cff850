/*
 * Wraps a full-screen loading root that has no child views to bind. bind only checks for null and
 * casts, and getRoot returns the DittoFrameLayout.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ditto.DittoFrameLayout;

public final class ViewFullscreenLoadingBinding implements ViewBinding {
  @NonNull
  private final DittoFrameLayout rootView;

  private ViewFullscreenLoadingBinding(@NonNull DittoFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DittoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullscreenLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check; a root of another type fails on the
    // cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewFullscreenLoadingBinding((DittoFrameLayout) rootView);
  }
}
