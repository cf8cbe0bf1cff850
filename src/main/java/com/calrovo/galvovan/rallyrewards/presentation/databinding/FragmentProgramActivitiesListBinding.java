/*
 * Gives typed access to the program activities list layout, whose ConstraintLayout root holds one
 * RecyclerView. Both inflate overloads end in bind, which looks the RecyclerView up by id under
 * the root. It then either builds the binding or throws with the absent id's name. The constructor
 * is private, so bind is the only way to get an instance, and its field is never null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class FragmentProgramActivitiesListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView programActivitiesListRecyclerView;

  private FragmentProgramActivitiesListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView programActivitiesListRecyclerView) {
    this.rootView = rootView;
    this.programActivitiesListRecyclerView = programActivitiesListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramActivitiesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramActivitiesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the inflated root and not the parent.
    // The parent only supplies layout parameters, and attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_program_activities_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramActivitiesListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.program_activities_list_recycler_view;
      RecyclerView programActivitiesListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (programActivitiesListRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the bound view is this layout's ConstraintLayout root. Any other root
      // type fails here with a ClassCastException.
      return new FragmentProgramActivitiesListBinding((ConstraintLayout) rootView,
          programActivitiesListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
