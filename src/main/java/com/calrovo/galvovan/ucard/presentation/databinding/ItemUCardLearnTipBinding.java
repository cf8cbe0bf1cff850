/*
 * Binds the item_u_card_learn_tip layout, whose root is a LinearLayout holding a description text
 * and a title text. inflate builds the tree and passes it to bind, which looks up description and
 * then title and throws for the first one it cannot find.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

import ditto.DittoTextView;

public final class ItemUCardLearnTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTextView description;

  @NonNull
  public final DittoTextView title;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemUCardLearnTipBinding(@NonNull LinearLayout rootView,
      @NonNull DittoTextView description, @NonNull DittoTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  /**
   * Returns LinearLayout rather than View, so callers get the root's concrete type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because it receives addView after the
   * unattached inflation.
   */
  @NonNull
  public static ItemUCardLearnTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_u_card_learn_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUCardLearnTipBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If description is missing, title is never looked up and only description is reported.
    missingId: {
      id = R.id.description;
      DittoTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      DittoTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ItemUCardLearnTipBinding((LinearLayout) rootView, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
