/*
 * Gives typed access to the device sync snackbar layout: a ConstraintLayout root with a sync icon
 * ImageView and a DittoTextView. inflate creates the tree without attaching it, adds it to parent
 * when asked, then bind looks up both children by id. bind returns the binding only if both are
 * found and otherwise throws with the missing id's name.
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

public final class ViewDeviceSyncSnackbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView syncIcon;

  @NonNull
  public final DittoTextView textView;

  private ViewDeviceSyncSnackbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView syncIcon, @NonNull DittoTextView textView) {
    this.rootView = rootView;
    this.syncIcon = syncIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSyncSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_device_sync_snackbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSyncSnackbarBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.sync_icon;
      ImageView syncIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncIcon == null) {
        break missingId;
      }

      // Checked after sync_icon, so if both are missing the error names sync_icon.
      id = R.id.text_view;
      DittoTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast assumes a ConstraintLayout root.
      return new ViewDeviceSyncSnackbarBinding((ConstraintLayout) rootView, syncIcon, textView);
    }
    // Converts the int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
