/*
 * Binds the captcha attestation screen, a scroll view with a header, the captcha view and a
 * completed layout, to typed references. inflate builds the view and passes it to bind, which
 * finds each child and throws if any is absent; the one-argument inflate is the shortcut for
 * callers with no parent.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;
import com.calrovo.galvovan.rewards.common.ui.captcha.CaptchaView;

import ditto.DittoTextView;

public final class FragmentCaptchaAttestBinding implements ViewBinding {
  /**
   * The scroll view root handed out by getRoot; bind gets it by casting, so a layout with another
   * root type throws ClassCastException, but only after the three child lookups succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout captchaCompletedLayout;

  @NonNull
  public final DittoTextView captchaHeader;

  @NonNull
  public final CaptchaView captchaView;

  private FragmentCaptchaAttestBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout captchaCompletedLayout, @NonNull DittoTextView captchaHeader,
      @NonNull CaptchaView captchaView) {
    this.rootView = rootView;
    this.captchaCompletedLayout = captchaCompletedLayout;
    this.captchaHeader = captchaHeader;
    this.captchaView = captchaView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptchaAttestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaptchaAttestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching out of the inflater, so it happens once below and only when
    // asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_captcha_attest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptchaAttestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, and the thrown message names only the first id that fails, e.g.
      // captcha_header when both it and captcha_view are missing.
      id = R.id.captcha_completed_layout;
      LinearLayout captchaCompletedLayout = ViewBindings.findChildViewById(rootView, id);
      if (captchaCompletedLayout == null) {
        break missingId;
      }

      id = R.id.captcha_header;
      DittoTextView captchaHeader = ViewBindings.findChildViewById(rootView, id);
      if (captchaHeader == null) {
        break missingId;
      }

      id = R.id.captcha_view;
      CaptchaView captchaView = ViewBindings.findChildViewById(rootView, id);
      if (captchaView == null) {
        break missingId;
      }

      return new FragmentCaptchaAttestBinding((ScrollView) rootView, captchaCompletedLayout,
          captchaHeader, captchaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
