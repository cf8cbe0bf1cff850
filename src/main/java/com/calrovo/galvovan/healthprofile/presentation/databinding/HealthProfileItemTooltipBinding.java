/*
 * Binds one tooltip item layout made of a title and a body text on a ConstraintLayout root.
 * inflate builds the views and hands the root to bind. bind requires both texts before
 * constructing the binding.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoTextView;

public final class HealthProfileItemTooltipBinding implements ViewBinding {
    public final DittoTextView healthProfileTooltipBody;
    public final DittoTextView healthProfileTooltipTitle;
    private final ConstraintLayout rootView;

    private HealthProfileItemTooltipBinding(ConstraintLayout rootView, DittoTextView healthProfileTooltipBody, DittoTextView healthProfileTooltipTitle) {
        this.rootView = rootView;
        this.healthProfileTooltipBody = healthProfileTooltipBody;
        this.healthProfileTooltipTitle = healthProfileTooltipTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Views come from the layout resource with attachment deferred. When attachToParent is true
     * the root is added with addView, which requires a non-null parent.
     */
    public static HealthProfileItemTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.health_profile_item_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The body is checked before the title. If the body is missing, the title is never looked up
     * and id names the body in the exception.
     */
    public static HealthProfileItemTooltipBinding bind(View rootView) {
        int id = R.id.health_profile_tooltip_body;
        DittoTextView healthProfileTooltipBody = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
        if (healthProfileTooltipBody != null) {
            id = R.id.health_profile_tooltip_title;
            DittoTextView healthProfileTooltipTitle = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
            if (healthProfileTooltipTitle != null) {
                // The cast to ConstraintLayout happens only once both texts are found, so a root
                // of another type surfaces here as a ClassCastException.
                return new HealthProfileItemTooltipBinding((ConstraintLayout) rootView, healthProfileTooltipBody, healthProfileTooltipTitle);
            }
        }
        // Builds the message from the resource name of the ID that failed, then throws a
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
