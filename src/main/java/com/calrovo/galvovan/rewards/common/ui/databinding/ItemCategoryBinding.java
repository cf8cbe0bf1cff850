/*
 * Binds a category list item, a linear layout holding one checkbox, to a typed reference; inflate
 * produces the view and bind checks for the checkbox before it builds the object.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;

import ditto.DittoCheckBox;

public final class ItemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoCheckBox checkboxCategory;

  private ItemCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull DittoCheckBox checkboxCategory) {
    this.rootView = rootView;
    this.checkboxCategory = checkboxCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root can take parent's layout params; it is added to parent only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // With one required child no labelled block is needed: a null result throws at once with the
    // resource name of checkbox_category.
    int id = R.id.checkbox_category;
    DittoCheckBox checkboxCategory = ViewBindings.findChildViewById(rootView, id);
    if (checkboxCategory == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The cast runs after the checkbox check, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-view error.
    return new ItemCategoryBinding((LinearLayout) rootView, checkboxCategory);
  }
}
