/*
 * Wraps view_your_numbers_header, a LinearLayout root holding one required DittoTextView under
 * your_number_title. inflate builds the tree, attaches it to parent only on request, and then
 * binds it. bind reuses the root as yourNumberSection and throws a NullPointerException naming
 * your_number_title if that child is missing.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoTextView;

public final class ViewYourNumbersHeaderBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout yourNumberSection;
    public final DittoTextView yourNumberTitle;

    private ViewYourNumbersHeaderBinding(LinearLayout rootView, LinearLayout yourNumberSection, DittoTextView yourNumberTitle) {
        this.rootView = rootView;
        this.yourNumberSection = yourNumberSection;
        this.yourNumberTitle = yourNumberTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent set to true, parent must not be null, since addView is called on it.
     */
    public static ViewYourNumbersHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_your_numbers_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewYourNumbersHeaderBinding bind(View rootView) {
        // The cast happens before the child lookup, so a root that is not a LinearLayout throws a
        // ClassCastException before a missing title can be reported.
        LinearLayout yourNumberSection = (LinearLayout) rootView;
        int id = R.id.your_number_title;
        DittoTextView yourNumberTitle = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
        if (yourNumberTitle != null) {
            // rootView is cast again for the root field, so getRoot() and yourNumberSection return
            // the same object.
            return new ViewYourNumbersHeaderBinding((LinearLayout) rootView, yourNumberSection, yourNumberTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
