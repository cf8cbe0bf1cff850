/*
 * Wraps view_legal_text, whose root is a LinearLayout with one required DittoTextView under
 * txt_legal. inflate creates the tree, adds it to parent if attachToParent is set, and then calls
 * bind. bind looks up the text view and throws a NullPointerException naming txt_legal if it is
 * absent.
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

public final class ViewLegalTextBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final DittoTextView txtLegal;
    public final LinearLayout yourNumberSection;

    private ViewLegalTextBinding(LinearLayout rootView, DittoTextView txtLegal, LinearLayout yourNumberSection) {
        this.rootView = rootView;
        this.txtLegal = txtLegal;
        this.yourNumberSection = yourNumberSection;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static ViewLegalTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_legal_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewLegalTextBinding bind(View rootView) {
        int id = R.id.txt_legal;
        DittoTextView txtLegal = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
        if (txtLegal != null) {
            // The root also serves as yourNumberSection, so both fields hold one object. The cast
            // runs only after txt_legal is found, so a missing child is reported before a wrongly
            // typed root.
            LinearLayout yourNumberSection = (LinearLayout) rootView;
            return new ViewLegalTextBinding(yourNumberSection, txtLegal, yourNumberSection);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
