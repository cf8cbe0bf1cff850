/*
 * Wraps the item_social_activity_check_list layout, a ConstraintLayout holding a DittoCheckBox and
 * a DittoTextView, in one object. inflate builds the layout and passes its root to bind. bind
 * finds the checkbox first and then the text, and stops with a NullPointerException naming the
 * first id it could not find. A binding is therefore returned only when both views exist under the
 * root.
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

import ditto.DittoCheckBox;
import ditto.DittoTextView;

/**
 * A view binding which can be used to access views in the layout.  
 */
public final class ItemSocialActivityCheckListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoCheckBox checkbox;

  @NonNull
  public final DittoTextView socialActivityCheckListItemText;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ItemSocialActivityCheckListBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoCheckBox checkbox, @NonNull DittoTextView socialActivityCheckListItemText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.socialActivityCheckListItemText = socialActivityCheckListItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSocialActivityCheckListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root gets parent's layout params. Attaching happens
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_social_activity_check_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSocialActivityCheckListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break here leaves the failing id for
    // the message below. Example: with the checkbox present but the text missing, id ends as
    // R.id.social_activity_check_list_item_text.
    missingId: {
      id = R.id.checkbox;
      DittoCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.social_activity_check_list_item_text;
      DittoTextView socialActivityCheckListItemText = ViewBindings.findChildViewById(rootView, id);
      if (socialActivityCheckListItemText == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root of the wrong type throws
      // ClassCastException instead of the missing-view error.
      return new ItemSocialActivityCheckListBinding((ConstraintLayout) rootView, checkbox,
          socialActivityCheckListItemText);
    }
    // Resolves the id to its resource name for the message; the failure is signalled as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
