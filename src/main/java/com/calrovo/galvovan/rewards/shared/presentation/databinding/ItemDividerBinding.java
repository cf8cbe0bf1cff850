/*
 * Binds the divider item layout: inflate builds it, and bind requires one child, divider2. bind
 * returns a binding that holds divider2 with the ConstraintLayout root, or throws when divider2 is
 * absent.
 */
package com.calrovo.galvovan.rewards.shared.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.shared.presentation.R;

public final class ItemDividerBinding implements ViewBinding {
    public final View divider2;
    private final ConstraintLayout rootView;

    private ItemDividerBinding(ConstraintLayout rootView, View divider2) {
        this.rootView = rootView;
        this.divider2 = divider2;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only the three-argument inflate exists here, so callers always pass a parent argument, which
     * may be null when attachToParent is false.
     */
    public static ItemDividerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.item_divider, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    public static ItemDividerBinding bind(View view) {
        int id = R.id.divider2;
        View divider2 = ViewBindings.findChildViewById(view, id);
        if (divider2 != null) {
            // divider2 is kept as a plain View, so any view type under that id binds; only the
            // cast of the root to ConstraintLayout can fail here.
            return new ItemDividerBinding((ConstraintLayout) view, divider2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
