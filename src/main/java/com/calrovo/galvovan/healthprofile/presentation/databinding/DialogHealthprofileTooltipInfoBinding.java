/*
 * Binds the tooltip info dialog layout, whose root is a LinearLayout holding a close button and a
 * RecyclerView. inflate creates the views from the layout resource and delegates to bind. bind
 * requires both children to be present before it returns a binding, and callers then reach them
 * through the public fields.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

public final class DialogHealthprofileTooltipInfoBinding implements ViewBinding {
    public final ImageButton closeButton;
    public final RecyclerView healthProfileTooltipRecyclerView;
    private final LinearLayout rootView;

    private DialogHealthprofileTooltipInfoBinding(LinearLayout rootView, ImageButton closeButton, RecyclerView healthProfileTooltipRecyclerView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.healthProfileTooltipRecyclerView = healthProfileTooltipRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true calls parent.addView, so a null parent is only allowed when it is false.
     * The inflater itself never attaches the root.
     */
    public static DialogHealthprofileTooltipInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_healthprofile_tooltip_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id follows the lookup in progress. If close_button is missing, the message names it. If only
     * the recycler view is missing, id has already moved to health_profile_tooltip_recycler_view.
     */
    public static DialogHealthprofileTooltipInfoBinding bind(View rootView) {
        int id = R.id.close_button;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = R.id.health_profile_tooltip_recycler_view;
            RecyclerView healthProfileTooltipRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (healthProfileTooltipRecyclerView != null) {
                return new DialogHealthprofileTooltipInfoBinding((LinearLayout) rootView, closeButton, healthProfileTooltipRecyclerView);
            }
        }
        // Reached only after a failed lookup, since finding both views returns earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
