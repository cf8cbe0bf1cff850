/*
 * Gives typed access to the error message snackbar layout: a ConstraintLayout root with two
 * DittoTextViews and a warning ImageView. inflate builds the tree unattached, adds it to parent
 * when asked, and passes it to bind. bind looks up dummyView, text_view and warning_icon in that
 * order; all three must exist, or bind throws NullPointerException naming the first one missing.
 */
package com.calrovo.galvovan.trackermanager.bundle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.trackermanager.bundle.R;

import ditto.DittoTextView;

public final class ViewErrorMessageSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView dummyView;

  @NonNull
  public final DittoTextView textView;

  @NonNull
  public final ImageView warningIcon;

  private ViewErrorMessageSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView dummyView, @NonNull DittoTextView textView,
      @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.textView = textView;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorMessageSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_error_message_snackbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorMessageSnackbarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dummyView;
      DittoTextView dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      // Uses the same R.id.text_view constant as the device sync snackbar binding, so both layouts
      // share that id.
      id = R.id.text_view;
      DittoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.warning_icon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout root; any other root type raises
      // ClassCastException.
      return new ViewErrorMessageSnackbarBinding((ConstraintLayout) rootView, dummyView, textView,
          warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
