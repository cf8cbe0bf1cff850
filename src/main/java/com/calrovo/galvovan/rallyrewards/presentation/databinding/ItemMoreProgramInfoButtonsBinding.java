/*
 * Binds a block of two tappable program-info rows to typed fields. The rows are separated by three
 * dividers, and one row is tied to a constraint Group. inflate builds the tree and hands it to
 * bind. bind resolves ten children by id in a fixed order, stops at the first that is absent, and
 * throws naming it. Callers then work through the fields, for example setting click listeners on
 * the clickable views or changing the group's visibility. Because a Group propagates visibility to
 * the views it references, one call can show or hide a whole row.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class ItemMoreProgramInfoButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three dividers are plain View fields, so any view class carrying these ids passes the
   * lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  /**
   * A ConstraintLayout helper rather than a container; which views it affects is set by the
   * layout's references, not by this class.
   */
  @NonNull
  public final Group pastActivitiesBtnGroup;

  @NonNull
  public final ImageView pastActivitiesChevron;

  /**
   * Held as a plain View so any view class with this id binds; it is separate from the text and
   * chevron views of the same row.
   */
  @NonNull
  public final View pastActivitiesClickableView;

  @NonNull
  public final DittoTextView pastActivitiesText;

  @NonNull
  public final ImageView programDetailsChevron;

  @NonNull
  public final View programDetailsClickableView;

  @NonNull
  public final DittoTextView programDetailsText;

  /**
   * Private; bind calls it only after all ten children have been found, so no field can be null.
   */
  private ItemMoreProgramInfoButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
      @NonNull Group pastActivitiesBtnGroup, @NonNull ImageView pastActivitiesChevron,
      @NonNull View pastActivitiesClickableView, @NonNull DittoTextView pastActivitiesText,
      @NonNull ImageView programDetailsChevron, @NonNull View programDetailsClickableView,
      @NonNull DittoTextView programDetailsText) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.pastActivitiesBtnGroup = pastActivitiesBtnGroup;
    this.pastActivitiesChevron = pastActivitiesChevron;
    this.pastActivitiesClickableView = pastActivitiesClickableView;
    this.pastActivitiesText = pastActivitiesText;
    this.programDetailsChevron = programDetailsChevron;
    this.programDetailsClickableView = programDetailsClickableView;
    this.programDetailsText = programDetailsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreProgramInfoButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating, but the root stays detached unless
    // attachToParent is true; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_more_program_info_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreProgramInfoButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each step assigns id before searching, so after a break id names the first absent child.
      // Example: if the dividers and group are found but past_activities_chevron is missing, id is
      // R.id.past_activities_chevron and the remaining five lookups are skipped.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.past_activities_btn_group;
      // Group is a View subclass, so the same child lookup finds it like any other view.
      Group pastActivitiesBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesBtnGroup == null) {
        break missingId;
      }

      id = R.id.past_activities_chevron;
      ImageView pastActivitiesChevron = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesChevron == null) {
        break missingId;
      }

      id = R.id.past_activities_clickable_view;
      View pastActivitiesClickableView = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesClickableView == null) {
        break missingId;
      }

      id = R.id.past_activities_text;
      DittoTextView pastActivitiesText = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesText == null) {
        break missingId;
      }

      id = R.id.program_details_chevron;
      ImageView programDetailsChevron = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsChevron == null) {
        break missingId;
      }

      id = R.id.program_details_clickable_view;
      View programDetailsClickableView = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsClickableView == null) {
        break missingId;
      }

      id = R.id.program_details_text;
      DittoTextView programDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was present.
      return new ItemMoreProgramInfoButtonsBinding((ConstraintLayout) rootView, divider1, divider2,
          divider3, pastActivitiesBtnGroup, pastActivitiesChevron, pastActivitiesClickableView,
          pastActivitiesText, programDetailsChevron, programDetailsClickableView,
          programDetailsText);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
