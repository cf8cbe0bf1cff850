/*
 * Gives typed access to the condition detail dialog's layout: a close button, an image, a static
 * section, a title, a count text and a list. inflate turns the layout resource into views and
 * hands the root to bind. bind looks up each required child by ID and constructs the binding only
 * when all six are found. After that, callers reach the views through the public final fields and
 * getRoot without further lookups.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoTextView;

public final class DialogConditionDetailBinding implements ViewBinding {
    public final ImageButton closeBtn;
    public final ImageView conditionsDetailImage;
    public final ConstraintLayout conditionsDetailStaticSection;
    public final DittoTextView conditionsDetailTitle;
    public final DittoTextView numberOfConditions;
    public final RecyclerView rvConditionsDetail;
    /**
     * Returned by getRoot. bind casts the given view to ConstraintLayout, so the layout root must
     * be one.
     */
    private final ConstraintLayout rootView;

    private DialogConditionDetailBinding(ConstraintLayout rootView, ImageButton closeBtn, ImageView conditionsDetailImage, ConstraintLayout conditionsDetailStaticSection, DittoTextView conditionsDetailTitle, DittoTextView numberOfConditions, RecyclerView rvConditionsDetail) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.conditionsDetailImage = conditionsDetailImage;
        this.conditionsDetailStaticSection = conditionsDetailStaticSection;
        this.conditionsDetailTitle = conditionsDetailTitle;
        this.numberOfConditions = numberOfConditions;
        this.rvConditionsDetail = rvConditionsDetail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form with no parent, so the root gets no parent-derived layout parameters and is
     * never attached.
     */
    public static DialogConditionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so that attachment happens only through the explicit addView
     * below. A true attachToParent with a null parent fails at addView.
     */
    public static DialogConditionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_condition_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first null. id is reassigned before each
     * lookup, so on failure it still holds the ID that was not found. For example, if close_btn
     * and conditions_detail_image resolve but conditions_detail_static_section does not, id equals
     * R.id.conditions_detail_static_section when control falls through to the exception.
     */
    public static DialogConditionDetailBinding bind(View rootView) {
        int id = R.id.close_btn;
        ImageButton closeBtn = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeBtn != null) {
            id = R.id.conditions_detail_image;
            ImageView conditionsDetailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conditionsDetailImage != null) {
                id = R.id.conditions_detail_static_section;
                ConstraintLayout conditionsDetailStaticSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (conditionsDetailStaticSection != null) {
                    id = R.id.conditions_detail_title;
                    DittoTextView conditionsDetailTitle = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                    if (conditionsDetailTitle != null) {
                        id = R.id.number_of_conditions;
                        DittoTextView numberOfConditions = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                        if (numberOfConditions != null) {
                            id = R.id.rv_conditions_detail;
                            RecyclerView rvConditionsDetail = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                            if (rvConditionsDetail != null) {
                                return new DialogConditionDetailBinding((ConstraintLayout) rootView, closeBtn, conditionsDetailImage, conditionsDetailStaticSection, conditionsDetailTitle, numberOfConditions, rvConditionsDetail);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message. A
        // NullPointerException is thrown rather than a partial binding being returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
