/*
 * Binds the toast layout's title and two message lines to typed fields. inflate creates the layout
 * and calls bind, which finds each text view by ID. bind either returns a binding with all three
 * set or throws a NullPointerException naming the first missing one. The root must be a
 * ConstraintLayout.
 */
package com.calrovo.galvovan.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.R;

import ditto.DittoTextView;

public final class LayoutToastBinding implements ViewBinding {
    public final DittoTextView messageLine1;
    public final DittoTextView messageLine2;
    private final ConstraintLayout rootView;
    public final DittoTextView title;

    private LayoutToastBinding(ConstraintLayout rootView, DittoTextView messageLine1, DittoTextView messageLine2, DittoTextView title) {
        this.rootView = rootView;
        this.messageLine1 = messageLine1;
        this.messageLine2 = messageLine2;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * viewGroup may be null only when attachToParent is false, because attaching calls addView on
     * it.
     */
    public static LayoutToastBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflated = layoutInflater.inflate(R.layout.layout_toast, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflated);
        }
        return bind(inflated);
    }

    /**
     * Checks run in order: message_line_1, then message_line_2, then title. If only title is
     * missing, id holds R.id.title when the exception is built.
     */
    public static LayoutToastBinding bind(View view) {
        int id = R.id.message_line_1;
        DittoTextView messageLine1 = ViewBindings.findChildViewById(view, id);
        if (messageLine1 != null) {
            id = R.id.message_line_2;
            DittoTextView messageLine2 = ViewBindings.findChildViewById(view, id);
            if (messageLine2 != null) {
                id = R.id.title;
                DittoTextView title = ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    return new LayoutToastBinding((ConstraintLayout) view, messageLine1, messageLine2, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
