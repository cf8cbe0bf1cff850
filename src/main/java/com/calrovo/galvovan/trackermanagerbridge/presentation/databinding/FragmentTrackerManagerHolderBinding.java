/*
 * Connects the fragment_tracker_manager_holder layout to typed fields. Both inflate overloads
 * build the view tree and hand it to bind. bind finds the one required child, the fragment
 * container, and wraps it together with the root. If that child is absent, bind throws a
 * NullPointerException naming the ID, so a caller gets either a fully filled binding or an
 * exception, never a half-filled one.
 */
package com.calrovo.galvovan.trackermanagerbridge.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.trackermanagerbridge.presentation.R;

public final class FragmentTrackerManagerHolderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentTrackerManagerHolderBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTrackerManagerHolderBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTrackerManagerHolderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed at false, so the parent only supplies layout parameters and the
        // attach step happens separately below. A non-null parent is therefore required whenever
        // attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_tracker_manager_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTrackerManagerHolderBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives one exit for a missing view. A failed lookup stores its ID and
        // breaks out to the throw below, while a successful lookup returns from inside the block.
        missingId: {
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
            if (fragmentContainer == null) {
                id = R.id.fragment_container;
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            return new FragmentTrackerManagerHolderBinding((ConstraintLayout) rootView,
                fragmentContainer);
        }
        // getResourceName turns the int into a readable name of the form
        // package:id/fragment_container, so the exception text shows the view's name rather than a
        // raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
