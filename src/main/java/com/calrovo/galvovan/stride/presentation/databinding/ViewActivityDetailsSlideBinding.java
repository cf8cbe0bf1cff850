/*
 * Holds the caption, description and image of one slide, under a LinearLayout root. The single
 * inflate method builds the layout from its resource and passes the root to bind. bind finds the
 * three views by id and either builds the binding or throws a NullPointerException naming the
 * first missing one.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoTextView;

@SuppressWarnings("all")
public final class ViewActivityDetailsSlideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTextView caption;

  @NonNull
  public final DittoTextView description;

  @NonNull
  public final ImageView slideImage;

  private ViewActivityDetailsSlideBinding(@NonNull LinearLayout rootView,
      @NonNull DittoTextView caption, @NonNull DittoTextView description,
      @NonNull ImageView slideImage) {
    this.rootView = rootView;
    this.caption = caption;
    this.description = description;
    this.slideImage = slideImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers pass a parent or an explicit null;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ViewActivityDetailsSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the slide's own root rather than parent;
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.view_activity_details_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityDetailsSlideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.caption;
      DittoTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.description;
      DittoTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.slide_image;
      ImageView slideImage = ViewBindings.findChildViewById(rootView, id);
      if (slideImage == null) {
        break missingId;
      }

      // Reached once caption, description and slideImage are all found, checked in that order.
      return new ViewActivityDetailsSlideBinding((LinearLayout) rootView, caption, description,
          slideImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
