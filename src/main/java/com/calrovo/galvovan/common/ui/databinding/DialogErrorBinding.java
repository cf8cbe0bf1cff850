/*
 * Binds the error dialog layout's action button, toolbar and two text views to typed fields.
 * inflate creates the layout and hands it to bind, which resolves each child by ID. bind either
 * returns a binding whose fields are all non-null or throws a NullPointerException naming the
 * first missing ID. The root must be a ConstraintLayout, since bind casts it.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class DialogErrorBinding implements ViewBinding {
    public final DittoButton actionButton;
    public final DittoTextView descriptionTextView;
    public final Toolbar errorDialogToolbar;
    public final DittoTextView messageTextView;
    private final ConstraintLayout rootView;

    private DialogErrorBinding(ConstraintLayout rootView, DittoButton actionButton, DittoTextView descriptionTextView, Toolbar errorDialogToolbar, DittoTextView messageTextView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.descriptionTextView = descriptionTextView;
        this.errorDialogToolbar = errorDialogToolbar;
        this.messageTextView = messageTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and does not attach, so layout attributes on the root are not resolved
     * against any container.
     */
    public static DialogErrorBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null, because the view is added with addView
     * after inflating.
     */
    public static DialogErrorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.dialog_error, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * id is set before each lookup. For example, a layout missing only error_dialog_toolbar
     * reports that name, since the two checks before it have already passed.
     */
    public static DialogErrorBinding bind(View view) {
        int id = R.id.action_button;
        DittoButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = R.id.description_text_view;
            DittoTextView descriptionTextView = ViewBindings.findChildViewById(view, id);
            if (descriptionTextView != null) {
                id = R.id.error_dialog_toolbar;
                Toolbar errorDialogToolbar = ViewBindings.findChildViewById(view, id);
                if (errorDialogToolbar != null) {
                    id = R.id.message_text_view;
                    DittoTextView messageTextView = ViewBindings.findChildViewById(view, id);
                    if (messageTextView != null) {
                        // This cast is unchecked, so a root that is not a ConstraintLayout fails
                        // with a ClassCastException after all four children have been found.
                        return new DialogErrorBinding((ConstraintLayout) view, actionButton, descriptionTextView, errorDialogToolbar, messageTextView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
