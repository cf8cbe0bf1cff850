/*
 * Gives typed access to the views of the view_blood_sugar layout: a title plus two parallel
 * sections, A1c and fasting glucose, each with a label, a number, a range with an alert image, a
 * source and a last-update row. inflate builds the view tree from the layout, optionally adds it
 * to a parent, and passes its root to bind. bind finds each of the 23 views that carry ids in
 * turn, and only then calls the private constructor, which stores them in public final fields.
 * Callers then read the fields or getRoot and never repeat a lookup.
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
 * Holds a typed reference to every view in view_blood_sugar that has an id (the title and the
 * fasting glucose and A1c readings). Once an instance exists, no field is null, because bind
 * throws before construction if any lookup fails.
 */
public final class ViewBloodSugarBinding implements ViewBinding {
    /**
     * Held privately and reached through getRoot; it is the same View passed to bind, cast to
     * LinearLayout there, so it is never null once construction succeeds.
     */
    private final LinearLayout rootView;

    /**
     * The eleven a1c fields and the eleven fasting glucose fields come in matching sets (label,
     * last-update date, label and row, number, range, range alert, range row, row, section,
     * source); each field is filled from the view whose id is its name in snake_case, e.g.
     * a1cLastUpdateRl from R.id.a1c_last_update_rl.
     */
    public final DittoTextView a1cLabel;
    public final DittoTextView a1cLastUpdateDate;
    public final DittoTextView a1cLastUpdateLabel;
    public final DittoRelativeLayout a1cLastUpdateRl;
    public final DittoTextView a1cNumber;
    public final DittoTextView a1cRange;
    public final DittoImageView a1cRangeAlert;
    public final DittoLinearLayout a1cRangeLl;
    public final DittoRelativeLayout a1cRl;
    public final DittoConstraintLayout a1cSection;
    public final DittoTextView a1cSource;
    /**
     * Fields follow the alphabetical order of their ids, which is why the title sits between the
     * two sections; bind looks them up in this same order.
     */
    public final DittoTextView bloodSugarTitle;
    /**
     * The fasting glucose fields mirror the a1c ones name for name with the prefix swapped, so
     * both sections expose the same set of parts.
     */
    public final DittoTextView fastingGlucoseLabel;
    public final DittoTextView fastingGlucoseLastUpdateDate;
    public final DittoTextView fastingGlucoseLastUpdateLabel;
    public final DittoRelativeLayout fastingGlucoseLastUpdateRl;
    public final DittoTextView fastingGlucoseNumber;
    public final DittoTextView fastingGlucoseRange;
    public final DittoImageView fastingGlucoseRangeAlert;
    public final DittoLinearLayout fastingGlucoseRangeLl;
    public final DittoRelativeLayout fastingGlucoseRl;
    public final DittoConstraintLayout fastingGlucoseSection;
    public final DittoTextView fastingGlucoseSource;

    /**
     * This is private and only bind calls it; the argument order in bind must match this list.
     */
    private ViewBloodSugarBinding(LinearLayout rootView, DittoTextView a1cLabel, DittoTextView a1cLastUpdateDate, DittoTextView a1cLastUpdateLabel, DittoRelativeLayout a1cLastUpdateRl, DittoTextView a1cNumber, DittoTextView a1cRange, DittoImageView a1cRangeAlert, DittoLinearLayout a1cRangeLl, DittoRelativeLayout a1cRl, DittoConstraintLayout a1cSection, DittoTextView a1cSource, DittoTextView bloodSugarTitle, DittoTextView fastingGlucoseLabel, DittoTextView fastingGlucoseLastUpdateDate, DittoTextView fastingGlucoseLastUpdateLabel, DittoRelativeLayout fastingGlucoseLastUpdateRl, DittoTextView fastingGlucoseNumber, DittoTextView fastingGlucoseRange, DittoImageView fastingGlucoseRangeAlert, DittoLinearLayout fastingGlucoseRangeLl, DittoRelativeLayout fastingGlucoseRl, DittoConstraintLayout fastingGlucoseSection, DittoTextView fastingGlucoseSource) {
        // Plain assignments with no checks: bind has already thrown for any missing view, so every
        // argument is non-null by the time it arrives here.
        this.rootView = rootView;
        this.a1cLabel = a1cLabel;
        this.a1cLastUpdateDate = a1cLastUpdateDate;
        this.a1cLastUpdateLabel = a1cLastUpdateLabel;
        this.a1cLastUpdateRl = a1cLastUpdateRl;
        this.a1cNumber = a1cNumber;
        this.a1cRange = a1cRange;
        this.a1cRangeAlert = a1cRangeAlert;
        this.a1cRangeLl = a1cRangeLl;
        this.a1cRl = a1cRl;
        this.a1cSection = a1cSection;
        this.a1cSource = a1cSource;
        this.bloodSugarTitle = bloodSugarTitle;
        this.fastingGlucoseLabel = fastingGlucoseLabel;
        this.fastingGlucoseLastUpdateDate = fastingGlucoseLastUpdateDate;
        this.fastingGlucoseLastUpdateLabel = fastingGlucoseLastUpdateLabel;
        this.fastingGlucoseLastUpdateRl = fastingGlucoseLastUpdateRl;
        this.fastingGlucoseNumber = fastingGlucoseNumber;
        this.fastingGlucoseRange = fastingGlucoseRange;
        this.fastingGlucoseRangeAlert = fastingGlucoseRangeAlert;
        this.fastingGlucoseRangeLl = fastingGlucoseRangeLl;
        this.fastingGlucoseRl = fastingGlucoseRl;
        this.fastingGlucoseSection = fastingGlucoseSection;
        this.fastingGlucoseSource = fastingGlucoseSource;
    }

    /**
     * Narrows the interface's View return type to LinearLayout, so callers can use the root's
     * LinearLayout methods without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent is used for layout params; the root is attached only when attachToParent is true.
     */
    public static ViewBloodSugarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the root the parent's layout params without attaching
        // it; with a null parent the root gets no parent params, and attachToParent true would
        // then throw NullPointerException at addView.
        View root = inflater.inflate(R.layout.view_blood_sugar, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so if a view is missing, the root is already inside
            // parent when bind throws.
            parent.addView(root);
        }
        // The binding wraps the root just inflated, whether or not it was attached.
        return bind(root);
    }

    /**
     * Looks each view up below rootView in alphabetical order of id; the first missing one is
     * named in the NullPointerException.
     */
    public static ViewBloodSugarBinding bind(View rootView) {
        // id always holds the id of the lookup in progress; each step overwrites it before
        // searching, so when any branch fails, id is left on exactly the view that was not found,
        // and the code after the nested ifs reads it.
        int id = R.id.a1c_label;
        // findChildViewById searches below rootView and returns null on a miss; the cast runs on
        // the result, so a view that exists under this id but has another type throws
        // ClassCastException here instead of the missing-view error.
        DittoTextView a1cLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
        // Each level goes deeper only on a hit. Example: if a1c_range is absent, the first five
        // lookups succeed, the sixth returns null, control falls out of all open ifs with id still
        // equal to R.id.a1c_range, and the exception names that id.
        if (a1cLabel != null) {
            id = R.id.a1c_last_update_date;
            DittoTextView a1cLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
            if (a1cLastUpdateDate != null) {
                id = R.id.a1c_last_update_label;
                DittoTextView a1cLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                if (a1cLastUpdateLabel != null) {
                    id = R.id.a1c_last_update_rl;
                    DittoRelativeLayout a1cLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (a1cLastUpdateRl != null) {
                        id = R.id.a1c_number;
                        DittoTextView a1cNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                        if (a1cNumber != null) {
                            id = R.id.a1c_range;
                            DittoTextView a1cRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                            if (a1cRange != null) {
                                id = R.id.a1c_range_alert;
                                DittoImageView a1cRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                if (a1cRangeAlert != null) {
                                    id = R.id.a1c_range_ll;
                                    DittoLinearLayout a1cRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (a1cRangeLl != null) {
                                        id = R.id.a1c_rl;
                                        DittoRelativeLayout a1cRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (a1cRl != null) {
                                            id = R.id.a1c_section;
                                            DittoConstraintLayout a1cSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (a1cSection != null) {
                                                id = R.id.a1c_source;
                                                DittoTextView a1cSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (a1cSource != null) {
                                                    id = R.id.blood_sugar_title;
                                                    // The title is looked up between the two sections
                                                    // only because lookups follow alphabetical id order;
                                                    // the order decides which view is reported when
                                                    // several are missing, since only the first miss is
                                                    // named.
                                                    DittoTextView bloodSugarTitle = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (bloodSugarTitle != null) {
                                                        id = R.id.fasting_glucose_label;
                                                        DittoTextView fastingGlucoseLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (fastingGlucoseLabel != null) {
                                                            id = R.id.fasting_glucose_last_update_date;
                                                            DittoTextView fastingGlucoseLastUpdateDate = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (fastingGlucoseLastUpdateDate != null) {
                                                                id = R.id.fasting_glucose_last_update_label;
                                                                DittoTextView fastingGlucoseLastUpdateLabel = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (fastingGlucoseLastUpdateLabel != null) {
                                                                    id = R.id.fasting_glucose_last_update_rl;
                                                                    DittoRelativeLayout fastingGlucoseLastUpdateRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (fastingGlucoseLastUpdateRl != null) {
                                                                        id = R.id.fasting_glucose_number;
                                                                        DittoTextView fastingGlucoseNumber = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (fastingGlucoseNumber != null) {
                                                                            id = R.id.fasting_glucose_range;
                                                                            DittoTextView fastingGlucoseRange = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (fastingGlucoseRange != null) {
                                                                                id = R.id.fasting_glucose_range_alert;
                                                                                DittoImageView fastingGlucoseRangeAlert = (DittoImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (fastingGlucoseRangeAlert != null) {
                                                                                    id = R.id.fasting_glucose_range_ll;
                                                                                    DittoLinearLayout fastingGlucoseRangeLl = (DittoLinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (fastingGlucoseRangeLl != null) {
                                                                                        id = R.id.fasting_glucose_rl;
                                                                                        DittoRelativeLayout fastingGlucoseRl = (DittoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (fastingGlucoseRl != null) {
                                                                                            id = R.id.fasting_glucose_section;
                                                                                            DittoConstraintLayout fastingGlucoseSection = (DittoConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (fastingGlucoseSection != null) {
                                                                                                id = R.id.fasting_glucose_source;
                                                                                                DittoTextView fastingGlucoseSource = (DittoTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                // This is the 23rd and last lookup; only its success
                                                                                                // leads to a return, and every other path reaches
                                                                                                // the throw.
                                                                                                if (fastingGlucoseSource != null) {
                                                                                                    // The arguments go in the constructor's parameter
                                                                                                    // order. rootView is cast to LinearLayout only here,
                                                                                                    // so a root of another type passes every lookup and
                                                                                                    // then throws ClassCastException instead of the
                                                                                                    // missing-view error.
                                                                                                    return new ViewBloodSugarBinding((LinearLayout) rootView, a1cLabel, a1cLastUpdateDate, a1cLastUpdateLabel, a1cLastUpdateRl, a1cNumber, a1cRange, a1cRangeAlert, a1cRangeLl, a1cRl, a1cSection, a1cSource, bloodSugarTitle, fastingGlucoseLabel, fastingGlucoseLastUpdateDate, fastingGlucoseLastUpdateLabel, fastingGlucoseLastUpdateRl, fastingGlucoseNumber, fastingGlucoseRange, fastingGlucoseRangeAlert, fastingGlucoseRangeLl, fastingGlucoseRl, fastingGlucoseSection, fastingGlucoseSource);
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
        }
        // Reached only after a failed lookup. getResourceName expands the numeric id into its
        // package:type/entry form, such as a name ending in id/a1c_range, so the message names the
        // layout id rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
