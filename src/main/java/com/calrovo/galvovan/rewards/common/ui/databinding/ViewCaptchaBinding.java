/*
 * Binds the captcha view layout, a linear layout with an error container, an error image, error
 * text and a words container, to typed references. inflate creates the view and passes it to bind,
 * which needs all four children and otherwise throws with the first missing id.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;

import ditto.DittoTextView;

public final class ViewCaptchaBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind gets it by casting rootView only after all four children are found,
   * so a wrong root type throws ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final DittoTextView errorTextView;

  @NonNull
  public final LinearLayout wordsContainer;

  private ViewCaptchaBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout errorContainer, @NonNull ImageView errorImg,
      @NonNull DittoTextView errorTextView, @NonNull LinearLayout wordsContainer) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.errorImg = errorImg;
    this.errorTextView = errorTextView;
    this.wordsContainer = wordsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCaptchaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps parent's layout params; attaching follows only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_captcha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCaptchaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups only decides which id the exception reports: if error_img and
      // words_container are both absent, error_img is named.
      id = R.id.error_container;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.error_img;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      DittoTextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.words_container;
      LinearLayout wordsContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordsContainer == null) {
        break missingId;
      }

      return new ViewCaptchaBinding((LinearLayout) rootView, errorContainer, errorImg,
          errorTextView, wordsContainer);
    }
    // Reached only through a break, with id naming the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
