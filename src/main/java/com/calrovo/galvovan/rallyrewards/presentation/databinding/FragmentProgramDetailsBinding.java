/*
 * Binds the program details layout, rooted in a NestedScrollView, to six typed child fields: a
 * description text, two Guidelines, a logo image, a title and a RecyclerView. The inflate
 * overloads inflate the layout and hand the root to bind. bind looks up each child by id in a
 * fixed order and stops at the first one absent, throwing with that id's resource name. Only bind
 * calls the private constructor, and only after all six lookups succeed, so every public field of
 * a built binding holds a non-null view.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.ExpandableLinkTextView;
import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class FragmentProgramDetailsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ExpandableLinkTextView programDetailsDescription;

  @NonNull
  public final Guideline programDetailsEndGuideline;

  @NonNull
  public final ImageView programDetailsLogo;

  @NonNull
  public final Guideline programDetailsStartGuideline;

  @NonNull
  public final DittoTextView programDetailsTitle;

  @NonNull
  public final RecyclerView programDetailsWidgetTrackerRecycler;

  private FragmentProgramDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ExpandableLinkTextView programDetailsDescription,
      @NonNull Guideline programDetailsEndGuideline, @NonNull ImageView programDetailsLogo,
      @NonNull Guideline programDetailsStartGuideline, @NonNull DittoTextView programDetailsTitle,
      @NonNull RecyclerView programDetailsWidgetTrackerRecycler) {
    this.rootView = rootView;
    this.programDetailsDescription = programDetailsDescription;
    this.programDetailsEndGuideline = programDetailsEndGuideline;
    this.programDetailsLogo = programDetailsLogo;
    this.programDetailsStartGuideline = programDetailsStartGuideline;
    this.programDetailsTitle = programDetailsTitle;
    this.programDetailsWidgetTrackerRecycler = programDetailsWidgetTrackerRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returned with its concrete NestedScrollView type, so callers get the scroll container
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentProgramDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. attachToRoot is
    // false so the inflater returns the inflated root rather than the parent, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_program_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramDetailsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are absent the exception names only
      // the first. For example, with both the description and the title missing, the message names
      // the description id.
      id = R.id.program_details_description;
      ExpandableLinkTextView programDetailsDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsDescription == null) {
        break missingId;
      }

      id = R.id.program_details_end_guideline;
      // Guidelines are looked up like any other child and must also be present in the layout, even
      // though they only serve as positioning anchors for other views.
      Guideline programDetailsEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsEndGuideline == null) {
        break missingId;
      }

      id = R.id.program_details_logo;
      ImageView programDetailsLogo = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsLogo == null) {
        break missingId;
      }

      id = R.id.program_details_start_guideline;
      Guideline programDetailsStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsStartGuideline == null) {
        break missingId;
      }

      id = R.id.program_details_title;
      DittoTextView programDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsTitle == null) {
        break missingId;
      }

      id = R.id.program_details_widget_tracker_recycler;
      RecyclerView programDetailsWidgetTrackerRecycler = ViewBindings.findChildViewById(rootView, id);
      if (programDetailsWidgetTrackerRecycler == null) {
        break missingId;
      }

      return new FragmentProgramDetailsBinding((NestedScrollView) rootView,
          programDetailsDescription, programDetailsEndGuideline, programDetailsLogo,
          programDetailsStartGuideline, programDetailsTitle, programDetailsWidgetTrackerRecycler);
    }
    // getResourceName returns the package-qualified type/entry form, so the message ends in that
    // full name. If the id were unknown to these resources, it would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
