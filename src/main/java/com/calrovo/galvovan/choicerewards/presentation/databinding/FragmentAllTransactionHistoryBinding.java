/*
 * Binds the all-transactions history layout, which holds a list and a message text under a
 * ConstraintLayout root. inflate creates the view tree and passes its root to bind. bind looks up
 * the two children in order and throws NullPointerException naming the first missing id; otherwise
 * it returns a binding whose final fields point at those views.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoTextView;

public final class FragmentAllTransactionHistoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Both views are required, and bind fails rather than leave either field null, so code using
     * the binding need not null-check them.
     */
    @NonNull
    public final RecyclerView allRecyclerView;

    @NonNull
    public final DittoTextView noTransactionMessage;

    private FragmentAllTransactionHistoryBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView allRecyclerView, @NonNull DittoTextView noTransactionMessage) {
        this.rootView = rootView;
        this.allRecyclerView = allRecyclerView;
        this.noTransactionMessage = noTransactionMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAllTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAllTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not parent; whether it is
        // added afterwards depends only on attachToParent.
        View root = inflater.inflate(R.layout.fragment_all_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAllTransactionHistoryBinding bind(@NonNull View rootView) {
        // Any missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.all_recycler_view;
            RecyclerView allRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (allRecyclerView == null) {
                break missingId;
            }

            id = R.id.no_transaction_message;
            DittoTextView noTransactionMessage = ViewBindings.findChildViewById(rootView, id);
            if (noTransactionMessage == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root of the wrong type
            // surfaces as ClassCastException only when the children exist.
            return new FragmentAllTransactionHistoryBinding((ConstraintLayout) rootView, allRecyclerView,
                    noTransactionMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
