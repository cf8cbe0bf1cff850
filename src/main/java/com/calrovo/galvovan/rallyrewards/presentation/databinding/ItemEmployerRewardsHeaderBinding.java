/*
 * Binds the item_employer_rewards_header layout, which has a ConstraintLayout root and one text
 * view with the page_title id. inflate builds the tree and passes it to bind, which either returns
 * the binding or throws a NullPointerException naming page_title.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class ItemEmployerRewardsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView pageTitle;

  /**
   * The constructor is private, so every instance goes through bind's null check.
   */
  private ItemEmployerRewardsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView pageTitle) {
    this.rootView = rootView;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmployerRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and then added to parent below only if asked. A true
    // attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_employer_rewards_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmployerRewardsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.page_title;
      DittoTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemEmployerRewardsHeaderBinding((ConstraintLayout) rootView, pageTitle);
    }
    // Only the page_title lookup can fail, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
