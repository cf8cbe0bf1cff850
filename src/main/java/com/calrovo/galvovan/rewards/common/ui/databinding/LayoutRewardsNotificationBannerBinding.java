/*
 * Binds the rewards notification banner, a constraint layout with a close button, an indicator
 * image and a message, to typed references. inflate makes the view and hands it to bind, which
 * checks each child and throws if one is absent. Here the root is cast before any lookup, so a
 * root of the wrong type fails before any child is searched for.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;

import ditto.DittoTextView;

public final class LayoutRewardsNotificationBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The banner root itself; it is the same object as rootView, since both come from the one view
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout rewardsNotificationBanner;

  @NonNull
  public final ImageView rewardsNotificationBannerCloseButton;

  @NonNull
  public final ImageView rewardsNotificationBannerImageIndicator;

  @NonNull
  public final DittoTextView rewardsNotificationBannerMessage;

  private LayoutRewardsNotificationBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rewardsNotificationBanner,
      @NonNull ImageView rewardsNotificationBannerCloseButton,
      @NonNull ImageView rewardsNotificationBannerImageIndicator,
      @NonNull DittoTextView rewardsNotificationBannerMessage) {
    this.rootView = rootView;
    this.rewardsNotificationBanner = rewardsNotificationBanner;
    this.rewardsNotificationBannerCloseButton = rewardsNotificationBannerCloseButton;
    this.rewardsNotificationBannerImageIndicator = rewardsNotificationBannerImageIndicator;
    this.rewardsNotificationBannerMessage = rewardsNotificationBannerMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardsNotificationBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation lets parent supply layout params; the manual addView then attaches only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rewards_notification_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardsNotificationBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast first, since findChildViewById searches only descendants and the banner is the root;
      // a root that is not a ConstraintLayout throws ClassCastException here before any lookup
      // runs.
      ConstraintLayout rewardsNotificationBanner = (ConstraintLayout) rootView;

      // Lookups run close button, then indicator, then message; the exception names only the first
      // missing one, e.g. the close button's id even if the message is missing too.
      id = R.id.rewards_notification_banner_close_button;
      ImageView rewardsNotificationBannerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNotificationBannerCloseButton == null) {
        break missingId;
      }

      id = R.id.rewards_notification_banner_image_indicator;
      ImageView rewardsNotificationBannerImageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNotificationBannerImageIndicator == null) {
        break missingId;
      }

      id = R.id.rewards_notification_banner_message;
      DittoTextView rewardsNotificationBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (rewardsNotificationBannerMessage == null) {
        break missingId;
      }

      return new LayoutRewardsNotificationBannerBinding((ConstraintLayout) rootView,
          rewardsNotificationBanner, rewardsNotificationBannerCloseButton,
          rewardsNotificationBannerImageIndicator, rewardsNotificationBannerMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
