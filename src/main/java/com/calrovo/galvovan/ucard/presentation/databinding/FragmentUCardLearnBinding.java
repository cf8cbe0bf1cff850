/*
 * Connects the fragment_u_card_learn layout to a binding that holds a back ImageButton and a
 * RecyclerView under a ConstraintLayout root. Both inflate overloads end in bind, which looks the
 * two views up in a fixed order. The first view found missing stops the lookups and causes a
 * NullPointerException naming its ID, so callers never see a binding with an absent view.
 */
package com.calrovo.galvovan.ucard.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucard.presentation.R;

public final class FragmentUCardLearnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final RecyclerView uCardLearnRecyclerView;

    private FragmentUCardLearnBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton backButton, @NonNull RecyclerView uCardLearnRecyclerView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.uCardLearnRecyclerView = uCardLearnRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUCardLearnBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a free-standing view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUCardLearnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout parameters; the attach step is separate, so
        // attachToParent true needs a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.fragment_u_card_learn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUCardLearnBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The back button is checked first. If both views are missing, the message names
            // back_button and the list is never searched.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.back_button);
            if (backButton == null) {
                id = R.id.back_button;
                break missingId;
            }

            // findChildViewById returns whatever type the assignment asks for, so a view of
            // another class under this ID fails with ClassCastException here rather than a null
            // result.
            RecyclerView uCardLearnRecyclerView = ViewBindings.findChildViewById(rootView, R.id.u_card_learn_recycler_view);
            if (uCardLearnRecyclerView == null) {
                id = R.id.u_card_learn_recycler_view;
                break missingId;
            }

            // Root must be a ConstraintLayout; both children are already known non-null at this
            // point.
            return new FragmentUCardLearnBinding((ConstraintLayout) rootView, backButton,
                uCardLearnRecyclerView);
        }
        // Builds a name like package:id/u_card_learn_recycler_view for the exception text, so the
        // failure points at the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
