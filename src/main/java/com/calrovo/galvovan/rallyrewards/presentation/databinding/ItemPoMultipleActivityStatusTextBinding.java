/*
 * Wraps the item_po_multiple_activity_status_text layout, whose root is itself the single
 * DittoTextView. inflate creates the view and calls bind. bind casts that root into both rootView
 * and multipleActivityText, so the two fields are one object.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class ItemPoMultipleActivityStatusTextBinding implements ViewBinding {
  @NonNull
  private final DittoTextView rootView;

  @NonNull
  public final DittoTextView multipleActivityText;

  private ItemPoMultipleActivityStatusTextBinding(@NonNull DittoTextView rootView,
      @NonNull DittoTextView multipleActivityText) {
    this.rootView = rootView;
    this.multipleActivityText = multipleActivityText;
  }

  @Override
  @NonNull
  public DittoTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPoMultipleActivityStatusTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.item_po_multiple_activity_status_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPoMultipleActivityStatusTextBinding bind(@NonNull View rootView) {
    // Since nothing is looked up by ID, this null check and the cast below are the only ways bind
    // can fail; a root of another type throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text field is the root itself, not a child found by ID.
    DittoTextView multipleActivityText = (DittoTextView) rootView;

    return new ItemPoMultipleActivityStatusTextBinding((DittoTextView) rootView,
        multipleActivityText);
  }
}
