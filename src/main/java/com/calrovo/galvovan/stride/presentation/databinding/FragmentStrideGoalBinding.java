/*
 * Binds the fragment_stride_goal layout. inflate creates the tree without attaching it and passes
 * the root to bind, which requires a RecyclerView and two DittoTextViews by id and wraps them
 * together with the LinearLayout root. bind also works on a view inflated elsewhere with the same
 * ids. If any of them is missing, construction stops with a NullPointerException.
 */
package com.calrovo.galvovan.stride.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.stride.presentation.R;

import ditto.DittoTextView;

public final class FragmentStrideGoalBinding implements ViewBinding {
    public final RecyclerView goalRecyclerView;
    public final DittoTextView levelSelectionDetails;
    public final DittoTextView levelSelectionTitle;
    /**
     * bind casts the view it receives to LinearLayout, so the layout's top view must be of that
     * type.
     */
    private final LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private FragmentStrideGoalBinding(LinearLayout rootView, RecyclerView goalRecyclerView, DittoTextView levelSelectionDetails, DittoTextView levelSelectionTitle) {
        this.rootView = rootView;
        this.goalRecyclerView = goalRecyclerView;
        this.levelSelectionDetails = levelSelectionDetails;
        this.levelSelectionTitle = levelSelectionTitle;
    }

    /**
     * Inflates with no parent and no attachment, so no parent layout parameters are applied to the
     * root.
     */
    public static FragmentStrideGoalBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentStrideGoalBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached and added only when attachToParent is true, so bind always receives
        // the layout root rather than viewGroup. With attachToParent true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.fragment_stride_goal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentStrideGoalBinding bind(View view) {
        // id holds the lookup in progress, so the throw at the end can name whichever view was
        // absent.
        int id = R.id.goal_recycler_view;
        RecyclerView goalRecyclerView = ViewBindings.findChildViewById(view, id);
        if (goalRecyclerView != null) {
            id = R.id.level_selection_details;
            DittoTextView levelSelectionDetails = ViewBindings.findChildViewById(view, id);
            if (levelSelectionDetails != null) {
                id = R.id.level_selection_title;
                DittoTextView levelSelectionTitle = ViewBindings.findChildViewById(view, id);
                if (levelSelectionTitle != null) {
                    // Built only after all three lookups return non-null. The cast can still throw
                    // ClassCastException if the root is another class.
                    return new FragmentStrideGoalBinding((LinearLayout) view, goalRecyclerView, levelSelectionDetails, levelSelectionTitle);
                }
            }
        }
        // For example, if level_selection_title is missing, the first two checks pass and the
        // message names R.id.level_selection_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
