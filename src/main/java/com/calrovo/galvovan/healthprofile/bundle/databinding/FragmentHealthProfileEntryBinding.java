/*
 * Wraps a layout whose root is a ConstraintLayout and holds a direct reference to its required
 * toolbar. Callers either inflate the layout here or bind a view they already have. Both routes
 * end in bind, which checks that the toolbar exists before building the object.
 */
package com.calrovo.galvovan.healthprofile.bundle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.bundle.R;

public final class FragmentHealthProfileEntryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Toolbar toolbar;

    private FragmentHealthProfileEntryBinding(ConstraintLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The inflater gets attachToParent false, so it only uses parent for layout parameters; the
     * root is then added by hand when requested. Passing true therefore needs a non-null parent.
     */
    public static FragmentHealthProfileEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_health_profile_entry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When the toolbar is absent this throws a NullPointerException naming the toolbar's resource.
     * A root that is not a ConstraintLayout fails the cast instead.
     */
    public static FragmentHealthProfileEntryBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            return new FragmentHealthProfileEntryBinding((ConstraintLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
