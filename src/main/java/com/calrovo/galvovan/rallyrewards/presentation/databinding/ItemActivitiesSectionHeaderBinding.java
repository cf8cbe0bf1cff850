/*
 * Wraps the item_activities_section_header layout, whose root is a ConstraintLayout with a title
 * and a description text view. inflate builds the view tree and hands its root to bind, which
 * finds both text views by id before it builds the binding. It throws instead of returning a
 * binding that has a missing view.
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

public final class ItemActivitiesSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView activitiesSectionHeaderDescription;

  @NonNull
  public final DittoTextView activitiesSectionHeaderTitle;

  /**
   * The constructor is private, so every instance comes from bind with both views already checked
   * for null.
   */
  private ItemActivitiesSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView activitiesSectionHeaderDescription,
      @NonNull DittoTextView activitiesSectionHeaderTitle) {
    this.rootView = rootView;
    this.activitiesSectionHeaderDescription = activitiesSectionHeaderDescription;
    this.activitiesSectionHeaderTitle = activitiesSectionHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivitiesSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached even when attachToParent is true. It is added to parent on
    // the next lines, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_activities_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivitiesSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The description is looked up before the title, so if both are absent the exception names the
    // description.
    missingId: {
      id = R.id.activities_section_header_description;
      DittoTextView activitiesSectionHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (activitiesSectionHeaderDescription == null) {
        break missingId;
      }

      id = R.id.activities_section_header_title;
      DittoTextView activitiesSectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitiesSectionHeaderTitle == null) {
        break missingId;
      }

      // If the layout root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than NullPointerException.
      return new ItemActivitiesSectionHeaderBinding((ConstraintLayout) rootView,
          activitiesSectionHeaderDescription, activitiesSectionHeaderTitle);
    }
    // The id left from the failed lookup is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
