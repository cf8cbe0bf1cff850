/*
 * Binds the one list view of the see-all sweepstakes screen to a typed field. inflate builds
 * R.layout.fragment_sweepstakes_see_all and passes the root to bind. bind either finds the
 * RecyclerView under that root or throws, naming its id.
 */
package com.calrovo.galvovan.sweepstakes.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.sweepstakes.presentation.R;

public final class FragmentSweepstakesSeeAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sweepstakesSeeAllRecyclerView;

  private FragmentSweepstakesSeeAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sweepstakesSeeAllRecyclerView) {
    this.rootView = rootView;
    this.sweepstakesSeeAllRecyclerView = sweepstakesSeeAllRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSweepstakesSeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSweepstakesSeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind receives the layout's own root; addView below
    // attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sweepstakes_see_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSweepstakesSeeAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With only one lookup, the id reported on failure is always this one.
      id = R.id.sweepstakes_see_all_recycler_view;
      RecyclerView sweepstakesSeeAllRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sweepstakesSeeAllRecyclerView == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentSweepstakesSeeAllBinding((ConstraintLayout) rootView,
          sweepstakesSeeAllRecyclerView);
    }
    // The id is turned into its resource name so the exception text identifies
    // sweepstakes_see_all_recycler_view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
