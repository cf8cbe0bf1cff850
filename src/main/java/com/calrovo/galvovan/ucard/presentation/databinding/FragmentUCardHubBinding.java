/*
 * Connects the fragment_u_card_hub layout to a binding that exposes its ConstraintLayout root and
 * one RecyclerView. The inflate overloads create the views, and bind looks up the list by ID. A
 * missing list makes bind throw immediately, so any binding that is returned holds a non-null
 * RecyclerView.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

public final class FragmentUCardHubBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView uCardHubRecyclerView;

    private FragmentUCardHubBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView uCardHubRecyclerView) {
        this.rootView = rootView;
        this.uCardHubRecyclerView = uCardHubRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUCardHubBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an inflated view with no parent; its root gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUCardHubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; with attachToParent true the code adds it
        // below, so parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_u_card_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUCardHubBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of the labeled block skips the return and reaches the throw, with id
        // holding the one lookup that failed.
        missingId: {
            RecyclerView uCardHubRecyclerView = ViewBindings.findChildViewById(rootView, R.id.u_card_hub_recycler_view);
            if (uCardHubRecyclerView == null) {
                id = R.id.u_card_hub_recycler_view;
                break missingId;
            }

            // The layout root must be a ConstraintLayout or this cast throws ClassCastException
            // before a binding exists.
            return new FragmentUCardHubBinding((ConstraintLayout) rootView, uCardHubRecyclerView);
        }
        // The ID becomes a name such as package:id/u_card_hub_recycler_view, which appears in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
