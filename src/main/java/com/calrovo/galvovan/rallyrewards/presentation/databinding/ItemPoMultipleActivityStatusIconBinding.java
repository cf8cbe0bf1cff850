/*
 * Wraps the item_po_multiple_activity_status_icon layout, whose root is itself the single
 * ImageView. inflate creates the view and calls bind. bind only casts the root, so both rootView
 * and multipleActivityIcon hold that same ImageView.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class ItemPoMultipleActivityStatusIconBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView multipleActivityIcon;

  private ItemPoMultipleActivityStatusIconBinding(@NonNull ImageView rootView,
      @NonNull ImageView multipleActivityIcon) {
    this.rootView = rootView;
    this.multipleActivityIcon = multipleActivityIcon;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoMultipleActivityStatusIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent must be non-null for addView when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_po_multiple_activity_status_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoMultipleActivityStatusIconBinding bind(@NonNull View rootView) {
    // No child IDs are looked up here, so the only failures are this null check and a
    // ClassCastException when the root is not an ImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the icon field rather than being found by ID.
    ImageView multipleActivityIcon = (ImageView) rootView;

    return new ItemPoMultipleActivityStatusIconBinding((ImageView) rootView, multipleActivityIcon);
  }
}
