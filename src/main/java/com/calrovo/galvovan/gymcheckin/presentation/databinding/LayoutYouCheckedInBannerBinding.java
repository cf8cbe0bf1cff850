/*
 * Binds the checked-in banner, whose MotionLayout root is exposed both through getRoot and as the
 * motionLayout field, along with a Lottie check animation view and the yes and you-checked-in text
 * views. inflate creates the banner under a parent. bind requires the animation view and both text
 * views before it builds the binding.
 */
package com.calrovo.galvovan.gymcheckin.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calrovo.galvovan.gymcheckin.presentation.R;

import ditto.DittoTextView;

public final class LayoutYouCheckedInBannerBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LottieAnimationView checkAnimationView;

  /**
   * The same object as the root, not a separate child, so both references point at one
   * MotionLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final DittoTextView yesText;

  @NonNull
  public final DittoTextView youCheckedInText;

  private LayoutYouCheckedInBannerBinding(@NonNull MotionLayout rootView,
      @NonNull LottieAnimationView checkAnimationView, @NonNull MotionLayout motionLayout,
      @NonNull DittoTextView yesText, @NonNull DittoTextView youCheckedInText) {
    this.rootView = rootView;
    this.checkAnimationView = checkAnimationView;
    this.motionLayout = motionLayout;
    this.yesText = yesText;
    this.youCheckedInText = youCheckedInText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYouCheckedInBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps bind working on the banner root. The addView below attaches the
    // banner when that is requested.
    View root = inflater.inflate(R.layout.layout_you_checked_in_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutYouCheckedInBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.check_animation_view;
      LottieAnimationView checkAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (checkAnimationView == null) {
        break missingId;
      }

      // The root cast comes after the animation lookup and before the text lookups, so a wrong
      // root type throws ClassCastException only once check_animation_view has been found.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = R.id.yes_text;
      DittoTextView yesText = ViewBindings.findChildViewById(rootView, id);
      if (yesText == null) {
        break missingId;
      }

      id = R.id.you_checked_in_text;
      DittoTextView youCheckedInText = ViewBindings.findChildViewById(rootView, id);
      if (youCheckedInText == null) {
        break missingId;
      }

      return new LayoutYouCheckedInBannerBinding((MotionLayout) rootView, checkAnimationView,
          motionLayout, yesText, youCheckedInText);
    }
    // For example, with check_animation_view and yes_text present but you_checked_in_text absent,
    // id is R.id.you_checked_in_text here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
