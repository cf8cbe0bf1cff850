/*
 * Binds the health-account item layout and gives typed access to its child views. inflate creates
 * the tree from R.layout.item_choice_health_account and then calls bind. bind looks up each child
 * by id and throws, naming the first one that is missing. The root is exposed twice, through
 * getRoot and as healthRootView, and both refer to the same ConstraintLayout.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoTextView;

public final class ItemChoiceHealthAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final DittoTextView healthCategory;

  @NonNull
  public final ImageView healthLogo;

  /**
   * Same object as rootView; bind fills it by casting the root itself, not by looking up a child.
   */
  @NonNull
  public final ConstraintLayout healthRootView;

  @NonNull
  public final DittoTextView healthTitle;

  @NonNull
  public final ImageView rightChevron;

  private ItemChoiceHealthAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull View divider,
      @NonNull DittoTextView healthCategory, @NonNull ImageView healthLogo,
      @NonNull ConstraintLayout healthRootView, @NonNull DittoTextView healthTitle,
      @NonNull ImageView rightChevron) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.healthCategory = healthCategory;
    this.healthLogo = healthLogo;
    this.healthRootView = healthRootView;
    this.healthTitle = healthTitle;
    this.rightChevron = rightChevron;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceHealthAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching the root, so addView below is the only attach and it
    // happens only on request.
    View root = inflater.inflate(R.layout.item_choice_health_account, parent, false);
    // A true flag needs a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceHealthAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup leaves this block early and falls through to the throw; reaching the return
    // means all six children were found.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The lookup's result is cast to the variable's type on assignment, so a view with this id
      // that is not a DittoTextView throws ClassCastException instead of reaching the missing-view
      // message.
      id = R.id.health_category;
      DittoTextView healthCategory = ViewBindings.findChildViewById(rootView, id);
      if (healthCategory == null) {
        break missingId;
      }

      id = R.id.health_logo;
      ImageView healthLogo = ViewBindings.findChildViewById(rootView, id);
      if (healthLogo == null) {
        break missingId;
      }

      // The root is taken by casting rather than searched for among its own children, so no id is
      // recorded and this step can never produce the missing-view message.
      ConstraintLayout healthRootView = (ConstraintLayout) rootView;

      id = R.id.health_title;
      DittoTextView healthTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthTitle == null) {
        break missingId;
      }

      id = R.id.right_chevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      return new ItemChoiceHealthAccountBinding((ConstraintLayout) rootView, contentLayout, divider,
          healthCategory, healthLogo, healthRootView, healthTitle, rightChevron);
    }
    // id still holds the last id tried, which is the missing one; for example, if the title view
    // is absent it is R.id.health_title, and right_chevron was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
