/*
 * Binds the daily step goal row layout to typed fields. inflate creates the row from its layout
 * resource and hands it to bind. bind looks up each required child by id and builds the holder
 * only when all of them are present. The root RelativeLayout doubles as the group field, so only
 * the coin count, icon, step count, title and current level text are searched for. A missing child
 * ends construction with a NullPointerException naming that id.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoTextView;

/**
 * Instances are made only by bind, so every public field refers to a view inside the same inflated
 * row and none of them is null.
 */
public final class ViewDailyStepGoalRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DittoTextView activityLevelCoinCount;

  @NonNull
  public final RelativeLayout activityLevelGroup;

  @NonNull
  public final ImageView activityLevelIcon;

  @NonNull
  public final DittoTextView activityLevelStepCount;

  @NonNull
  public final DittoTextView activityLevelTitle;

  @NonNull
  public final DittoTextView currentLevelText;

  private ViewDailyStepGoalRowBinding(@NonNull RelativeLayout rootView,
      @NonNull DittoTextView activityLevelCoinCount, @NonNull RelativeLayout activityLevelGroup,
      @NonNull ImageView activityLevelIcon, @NonNull DittoTextView activityLevelStepCount,
      @NonNull DittoTextView activityLevelTitle, @NonNull DittoTextView currentLevelText) {
    this.rootView = rootView;
    this.activityLevelCoinCount = activityLevelCoinCount;
    this.activityLevelGroup = activityLevelGroup;
    this.activityLevelIcon = activityLevelIcon;
    this.activityLevelStepCount = activityLevelStepCount;
    this.activityLevelTitle = activityLevelTitle;
    this.currentLevelText = currentLevelText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyStepGoalRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the new root its layout params from the
    // parent without adding it, and makes the inflater return the root rather than the parent. The
    // next line adds it only when asked, so bind always receives the row's own root.
    View root = inflater.inflate(R.layout.view_daily_step_goal_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyStepGoalRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing child view can be reported by name.
    int id;
    // Any break skips the return and falls through to the throw below, with id still holding the
    // lookup that failed. Lookups run in field order, so with both icon and title missing, the
    // icon's id is the one reported.
    missingId: {
      id = R.id.activity_level_coin_count;
      DittoTextView activityLevelCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelCoinCount == null) {
        break missingId;
      }

      // The group is the root view itself, cast rather than searched for. A root that is not a
      // RelativeLayout fails here with ClassCastException instead of the missing-view error.
      RelativeLayout activityLevelGroup = (RelativeLayout) rootView;

      id = R.id.activity_level_icon;
      ImageView activityLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelIcon == null) {
        break missingId;
      }

      id = R.id.activity_level_step_count;
      DittoTextView activityLevelStepCount = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelStepCount == null) {
        break missingId;
      }

      id = R.id.activity_level_title;
      DittoTextView activityLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityLevelTitle == null) {
        break missingId;
      }

      id = R.id.current_level_text;
      DittoTextView currentLevelText = ViewBindings.findChildViewById(rootView, id);
      if (currentLevelText == null) {
        break missingId;
      }

      return new ViewDailyStepGoalRowBinding((RelativeLayout) rootView, activityLevelCoinCount,
          activityLevelGroup, activityLevelIcon, activityLevelStepCount, activityLevelTitle,
          currentLevelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
