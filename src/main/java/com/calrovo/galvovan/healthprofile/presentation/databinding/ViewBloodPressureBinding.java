/*
 * Gives typed access to the blood pressure card's views. inflate builds the layout and hands its
 * root to bind, which finds the 22 child views by id and casts each to its field type; only when
 * every lookup succeeds does the private constructor store them with the root. getRoot returns
 * that root as a LinearLayout. The diastolic and systolic halves use the same eleven id suffixes,
 * so the two sets of fields mirror each other.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoConstraintLayout;
import ditto.DittoImageView;
import ditto.DittoLinearLayout;
import ditto.DittoRelativeLayout;
import ditto.DittoTextView;

/**
 * Holds a typed reference to every view in view_blood_pressure that has an id (the systolic and
 * diastolic readings). Once an instance exists, no field is null, because bind throws before
 * construction if any lookup fails.
 */
public final class ViewBloodPressureBinding implements ViewBinding {
    /**
     * The root itself is never looked up by id; bind takes the view it was given and casts it to
     * LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Each field takes the camelCase of its id, for example diastolicLastUpdateRl from
     * R.id.diastolic_last_update_rl, and the fields are listed in the same alphabetical order bind
     * looks them up.
     */
    public final DittoTextView diastolicLabel;
    public final DittoTextView diastolicLastUpdateDate;
    public final DittoTextView diastolicLastUpdateLabel;
    public final DittoRelativeLayout diastolicLastUpdateRl;
    public final DittoTextView diastolicNumber;
    public final DittoTextView diastolicRange;
    /**
     * The two range alert fields are the only image views; every other leaf view is a text view.
     */
    public final DittoImageView diastolicRangeAlert;
    public final DittoLinearLayout diastolicRangeLl;
    public final DittoRelativeLayout diastolicRl;
    /**
     * diastolicSection and systolicSection are the only constraint layouts among the fields.
     */
    public final DittoConstraintLayout diastolicSection;
    public final DittoTextView diastolicSource;
    /**
     * From here each systolic field matches the diastolic one with the same suffix, e.g.
     * systolicRangeAlert and diastolicRangeAlert, with ids starting systolic_ instead of
     * diastolic_.
     */
    public final DittoTextView systolicLabel;
    public final DittoTextView systolicLastUpdateDate;
    public final DittoTextView systolicLastUpdateLabel;
    public final DittoRelativeLayout systolicLastUpdateRl;
    public final DittoTextView systolicNumber;
    public final DittoTextView systolicRange;
    public final DittoImageView systolicRangeAlert;
    public final DittoLinearLayout systolicRangeLl;
    public final DittoRelativeLayout systolicRl;
    public final DittoConstraintLayout systolicSection;
    public final DittoTextView systolicSource;

    /**
     * This is private and only bind calls it; the argument order in bind must match this list.
     */
    private ViewBloodPressureBinding(LinearLayout rootView, DittoTextView diastolicLabel, DittoTextView diastolicLastUpdateDate, DittoTextView diastolicLastUpdateLabel, DittoRelativeLayout diastolicLastUpdateRl, DittoTextView diastolicNumber, DittoTextView diastolicRange, DittoImageView diastolicRangeAlert, DittoLinearLayout diastolicRangeLl, DittoRelativeLayout diastolicRl, DittoConstraintLayout diastolicSection, DittoTextView diastolicSource, DittoTextView systolicLabel, DittoTextView systolicLastUpdateDate, DittoTextView systolicLastUpdateLabel, DittoRelativeLayout systolicLastUpdateRl, DittoTextView systolicNumber, DittoTextView systolicRange, DittoImageView systolicRangeAlert, DittoLinearLayout systolicRangeLl, DittoRelativeLayout systolicRl, DittoConstraintLayout systolicSection, DittoTextView systolicSource) {
        // Each parameter is copied into the field of the same name; nothing here checks for null,
        // as bind passes only views it found.
        this.rootView = rootView;
        this.diastolicLabel = diastolicLabel;
        this.diastolicLastUpdateDate = diastolicLastUpdateDate;
        this.diastolicLastUpdateLabel = diastolicLastUpdateLabel;
        this.diastolicLastUpdateRl = diastolicLastUpdateRl;
        this.diastolicNumber = diastolicNumber;
        this.diastolicRange = diastolicRange;
        this.diastolicRangeAlert = diastolicRangeAlert;
        this.diastolicRangeLl = diastolicRangeLl;
        this.diastolicRl = diastolicRl;
        this.diastolicSection = diastolicSection;
        this.diastolicSource = diastolicSource;
        this.systolicLabel = systolicLabel;
        this.systolicLastUpdateDate = systolicLastUpdateDate;
        this.systolicLastUpdateLabel = systolicLastUpdateLabel;
        this.systolicLastUpdateRl = systolicLastUpdateRl;
        this.systolicNumber = systolicNumber;
        this.systolicRange = systolicRange;
        this.systolicRangeAlert = systolicRangeAlert;
        this.systolicRangeLl = systolicRangeLl;
        this.systolicRl = systolicRl;
        this.systolicSection = systolicSection;
        this.systolicSource = systolicSource;
    }

    /**
     * Declared as LinearLayout rather than View, which ViewBinding allows, so callers can use the
     * root as a LinearLayout without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        // Returns the same view bind received, whether inflated here or passed in by the caller.
        return this.rootView;
    }

    /**
     * The parent is used for layout params; the root is attached only when attachToParent is true.
     */
    public static ViewBloodPressureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null, since addView is called on it;
        // with false, a null parent is accepted and the root gets no layout params from it.
        View root = inflater.inflate(R.layout.view_blood_pressure, parent, false);
        if (attachToParent) {
            // Added with the layout params that inflate generated from parent.
            parent.addView(root);
        }
        // bind runs after addView, so a missing view throws while the root is already attached to
        // parent.
        return bind(root);
    }

    /**
     * Looks each view up below rootView in alphabetical order of id; the first missing one is
     * named in the NullPointerException.
     */
    public static ViewBloodPressureBinding bind(View rootView) {
        // id is set just before each lookup, so when one returns null it still holds the id that
        // failed, for the message at the end.
        int id = R.id.diastolic_label;
        // findChildViewById returns null when no view below rootView has the id, and a null result
        // casts without error. A view that has the id but is of another class fails this cast with
        // ClassCastException, not the NullPointerException below.
        DittoTextView diastolicLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
        // Every if continues only on a hit; a miss skips all remaining lookups and drops out of
        // the nesting to the throw after it.
        if (diastolicLabel != null) {
            id = R.id.diastolic_last_update_date;
            DittoTextView diastolicLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
            if (diastolicLastUpdateDate != null) {
                id = R.id.diastolic_last_update_label;
                DittoTextView diastolicLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                if (diastolicLastUpdateLabel != null) {
                    id = R.id.diastolic_last_update_rl;
                    DittoRelativeLayout diastolicLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    // If diastolic_last_update_rl in the layout were a text view, the cast on the
                    // line above would throw before this check is reached.
                    if (diastolicLastUpdateRl != null) {
                        id = R.id.diastolic_number;
                        DittoTextView diastolicNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                        if (diastolicNumber != null) {
                            id = R.id.diastolic_range;
                            DittoTextView diastolicRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                            if (diastolicRange != null) {
                                id = R.id.diastolic_range_alert;
                                DittoImageView diastolicRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                if (diastolicRangeAlert != null) {
                                    id = R.id.diastolic_range_ll;
                                    DittoLinearLayout diastolicRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (diastolicRangeLl != null) {
                                        id = R.id.diastolic_rl;
                                        DittoRelativeLayout diastolicRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (diastolicRl != null) {
                                            id = R.id.diastolic_section;
                                            DittoConstraintLayout diastolicSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (diastolicSection != null) {
                                                id = R.id.diastolic_source;
                                                DittoTextView diastolicSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (diastolicSource != null) {
                                                    // The systolic lookups start only after all eleven
                                                    // diastolic ones have succeeded, so a diastolic miss
                                                    // is reported even when systolic views are missing
                                                    // too.
                                                    id = R.id.systolic_label;
                                                    DittoTextView systolicLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (systolicLabel != null) {
                                                        id = R.id.systolic_last_update_date;
                                                        DittoTextView systolicLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (systolicLastUpdateDate != null) {
                                                            id = R.id.systolic_last_update_label;
                                                            DittoTextView systolicLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (systolicLastUpdateLabel != null) {
                                                                id = R.id.systolic_last_update_rl;
                                                                DittoRelativeLayout systolicLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (systolicLastUpdateRl != null) {
                                                                    id = R.id.systolic_number;
                                                                    DittoTextView systolicNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (systolicNumber != null) {
                                                                        id = R.id.systolic_range;
                                                                        DittoTextView systolicRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (systolicRange != null) {
                                                                            id = R.id.systolic_range_alert;
                                                                            DittoImageView systolicRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (systolicRangeAlert != null) {
                                                                                id = R.id.systolic_range_ll;
                                                                                DittoLinearLayout systolicRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (systolicRangeLl != null) {
                                                                                    id = R.id.systolic_rl;
                                                                                    DittoRelativeLayout systolicRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (systolicRl != null) {
                                                                                        id = R.id.systolic_section;
                                                                                        DittoConstraintLayout systolicSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (systolicSection != null) {
                                                                                            id = R.id.systolic_source;
                                                                                            DittoTextView systolicSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            // The 22nd and last lookup; passing it is the only
                                                                                            // way to reach the constructor.
                                                                                            if (systolicSource != null) {
                                                                                                // The cast of rootView runs only now, so a root that
                                                                                                // is not a LinearLayout fails with
                                                                                                // ClassCastException after all lookups. Runs of
                                                                                                // same-typed arguments, such as the first three
                                                                                                // DittoTextView ones, would still compile if
                                                                                                // swapped, binding views to the wrong fields.
                                                                                                return new ViewBloodPressureBinding((LinearLayout) rootView, diastolicLabel, diastolicLastUpdateDate, diastolicLastUpdateLabel, diastolicLastUpdateRl, diastolicNumber, diastolicRange, diastolicRangeAlert, diastolicRangeLl, diastolicRl, diastolicSection, diastolicSource, systolicLabel, systolicLastUpdateDate, systolicLastUpdateLabel, systolicLastUpdateRl, systolicNumber, systolicRange, systolicRangeAlert, systolicRangeLl, systolicRl, systolicSection, systolicSource);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if only systolic_number is missing, the fifteen lookups before it succeed,
        // id holds R.id.systolic_number, and getResourceName gives its full
        // package:id/systolic_number name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind has no null return; every miss leaves through this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
