/*
 * Binds the fragment_sweepstakes_landing layout, whose root is itself the RecyclerView, so no
 * child lookups are needed. inflate builds the view and passes it to bind, which wraps it after
 * one null check.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calrovo.galvovan.rallyrewards.presentation.R;

public final class FragmentSweepstakesLandingBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;
    /**
     * Same object as rootView, because bind passes the root view for both.
     */
    @NonNull
    public final RecyclerView sweepstakesLandingRecyclerView;

    private FragmentSweepstakesLandingBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView sweepstakesLandingRecyclerView) {
        this.rootView = rootView;
        this.sweepstakesLandingRecyclerView = sweepstakesLandingRecyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSweepstakesLandingBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSweepstakesLandingBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the RecyclerView itself rather than the
        // parent, as the cast in bind requires.
        View root = layoutInflater.inflate(R.layout.fragment_sweepstakes_landing, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSweepstakesLandingBinding bind(@NonNull View view) {
        if (view != null) {
            // The cast throws ClassCastException if the layout's root is anything other than a
            // RecyclerView.
            return new FragmentSweepstakesLandingBinding((RecyclerView) view, (RecyclerView) view);
        }
        // Reached only for a null view, which the @NonNull annotation does not itself prevent.
        throw new NullPointerException("rootView");
    }
}
