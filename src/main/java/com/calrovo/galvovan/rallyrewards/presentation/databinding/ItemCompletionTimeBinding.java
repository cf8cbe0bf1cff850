/*
 * Wraps the item_completion_time layout, whose root is a ConstraintLayout holding an icon image
 * view and a text view. inflate builds the tree and passes its root to bind, which finds the icon
 * and then the text by id. It returns a binding only when both exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class ItemCompletionTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView completionTimeIcon;

  @NonNull
  public final DittoTextView completionTimeText;

  /**
   * The constructor is private, so only bind creates instances, after it has checked both views.
   */
  private ItemCompletionTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView completionTimeIcon,
      @NonNull DittoTextView completionTimeText) {
    this.rootView = rootView;
    this.completionTimeIcon = completionTimeIcon;
    this.completionTimeText = completionTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompletionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent by hand below. That means bind receives
    // the layout root, and parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_completion_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompletionTimeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run icon first, so a layout missing both views reports completion_time_icon.
    missingId: {
      id = R.id.completion_time_icon;
      AppCompatImageView completionTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (completionTimeIcon == null) {
        break missingId;
      }

      id = R.id.completion_time_text;
      DittoTextView completionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (completionTimeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemCompletionTimeBinding((ConstraintLayout) rootView, completionTimeIcon,
          completionTimeText);
    }
    // The id from the failed lookup becomes a resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
