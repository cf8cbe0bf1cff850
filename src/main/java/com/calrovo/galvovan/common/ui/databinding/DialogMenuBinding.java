/*
 * Binds the menu dialog layout's close button, divider, title and list to typed fields. inflate
 * builds the layout and calls bind. FragmentBaseBinding also calls bind to wire up the menu
 * section nested in the base fragment layout. bind returns only when every child is found, and
 * otherwise throws a NullPointerException naming the first missing ID.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;

import ditto.DittoTextView;

public final class DialogMenuBinding implements ViewBinding {
    public final ImageButton menuCloseButton;
    /**
     * The divider is held as a plain View, so a child of any widget type with that ID satisfies
     * the check.
     */
    public final View menuDivider;
    public final RecyclerView menuRecyclerView;
    public final DittoTextView menuTitle;
    private final ConstraintLayout rootView;

    private DialogMenuBinding(ConstraintLayout rootView, ImageButton menuCloseButton, View menuDivider, RecyclerView menuRecyclerView, DittoTextView menuTitle) {
        this.rootView = rootView;
        this.menuCloseButton = menuCloseButton;
        this.menuDivider = menuDivider;
        this.menuRecyclerView = menuRecyclerView;
        this.menuTitle = menuTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, for callers that place the root themselves.
     */
    public static DialogMenuBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogMenuBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.dialog_menu, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * menuDivider is declared up front so it can be assigned inside the combined condition below.
     */
    public static DialogMenuBinding bind(View view) {
        View menuDivider;
        int id = R.id.menu_close_button;
        ImageButton menuCloseButton = ViewBindings.findChildViewById(view, id);
        // The assignment to id happens inside the condition, before the divider lookup. If
        // menuCloseButton is null, short-circuit evaluation skips it, so id still names the close
        // button when the exception is built.
        if (menuCloseButton != null && (menuDivider = ViewBindings.findChildViewById(view, (id = R.id.menu_divider))) != null) {
            id = R.id.menu_recycler_view;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(view, id);
            if (menuRecyclerView != null) {
                id = R.id.menu_title;
                DittoTextView menuTitle = ViewBindings.findChildViewById(view, id);
                if (menuTitle != null) {
                    // The root is cast to ConstraintLayout only after all four children are found;
                    // any other root type fails here with a ClassCastException.
                    return new DialogMenuBinding((ConstraintLayout) view, menuCloseButton, menuDivider, menuRecyclerView, menuTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
