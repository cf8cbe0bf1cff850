/*
 * Gives typed access to a list layout that can show either a `RecyclerView` or an empty-state
 * image and text. Those three, plus a ConstraintLayout `Group`, sit under a `ConstraintLayout`
 * root. `inflate` builds the tree from `R.layout.fragment_past_activities_list`, and `bind` finds
 * each of the four views or throws. Choosing between the list and the empty state happens outside
 * this class, through the public fields.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

public final class FragmentPastActivitiesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout `Group` applies its own visibility to the views it references, so one call
   * on this field can show or hide several views together. Which views it covers is set in the
   * layout.
   */
  @NonNull
  public final Group pastActivitiesEmptyStateGroup;

  @NonNull
  public final AppCompatImageView pastActivitiesEmptyStateImage;

  @NonNull
  public final DittoTextView pastActivitiesEmptyStateText;

  @NonNull
  public final RecyclerView pastActivitiesListRecyclerView;

  private FragmentPastActivitiesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group pastActivitiesEmptyStateGroup,
      @NonNull AppCompatImageView pastActivitiesEmptyStateImage,
      @NonNull DittoTextView pastActivitiesEmptyStateText,
      @NonNull RecyclerView pastActivitiesListRecyclerView) {
    this.rootView = rootView;
    this.pastActivitiesEmptyStateGroup = pastActivitiesEmptyStateGroup;
    this.pastActivitiesEmptyStateImage = pastActivitiesEmptyStateImage;
    this.pastActivitiesEmptyStateText = pastActivitiesEmptyStateText;
    this.pastActivitiesListRecyclerView = pastActivitiesListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPastActivitiesListBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent and `false`, so the root comes back detached, without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPastActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so `inflate` returns the new root and any `parent`
    // only contributes layout params. `parent.addView` runs only on request and throws if `parent`
    // is null.
    View root = inflater.inflate(R.layout.fragment_past_activities_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPastActivitiesListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by resource name.
    int id;
    // Lookups run group, image, text, then recycler view. With both the image and the recycler
    // view missing, `id` would be `R.id.past_activities_empty_state_image` at the break, and that
    // is the ID reported.
    missingId: {
      id = R.id.past_activities_empty_state_group;
      Group pastActivitiesEmptyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesEmptyStateGroup == null) {
        break missingId;
      }

      id = R.id.past_activities_empty_state_image;
      AppCompatImageView pastActivitiesEmptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesEmptyStateImage == null) {
        break missingId;
      }

      id = R.id.past_activities_empty_state_text;
      DittoTextView pastActivitiesEmptyStateText = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesEmptyStateText == null) {
        break missingId;
      }

      id = R.id.past_activities_list_recycler_view;
      RecyclerView pastActivitiesListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pastActivitiesListRecyclerView == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a `ConstraintLayout`, which the `Group` also
      // needs in order to work.
      return new FragmentPastActivitiesListBinding((ConstraintLayout) rootView,
          pastActivitiesEmptyStateGroup, pastActivitiesEmptyStateImage, pastActivitiesEmptyStateText,
          pastActivitiesListRecyclerView);
    }
    // `id` still holds the ID whose lookup returned null; its full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
