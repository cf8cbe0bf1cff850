/*
 * Binds the widgets of the view_bmi layout to typed fields, so callers can reach the BMI, height
 * and weight widgets without repeated lookups. inflate builds the layout detached, attaches it to
 * the parent if asked, then passes the root to bind. bind looks up each required child by ID in a
 * fixed order and builds the binding only when every lookup succeeds. The root itself serves as
 * bmiSection. The first missing child stops the lookups and raises a NullPointerException that
 * names that ID.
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
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once a binding exists.
 */
public final class ViewBmiBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object stored in bmiSection, because bind passes the
     * cast root for both.
     */
    private final LinearLayout rootView;

    /**
     * Fields for the BMI group, found under the bmi_* IDs; bmiSection is the one member of this
     * group not found by ID.
     */
    public final DittoTextView bmiLastUpdateDate;
    public final DittoTextView bmiLastUpdateLabel;
    public final DittoRelativeLayout bmiLastUpdateRl;
    public final DittoTextView bmiNumber;
    public final DittoTextView bmiRange;
    public final DittoImageView bmiRangeAlert;
    public final DittoLinearLayout bmiRangeLl;
    public final DittoRelativeLayout bmiRl;
    /**
     * Holds the root layout itself rather than a child, so it and getRoot() refer to one view.
     */
    public final LinearLayout bmiSection;
    public final DittoTextView bmiSource;
    public final DittoConstraintLayout bmiSubSection;
    public final DittoTextView bmiSubTitle;
    public final DittoTextView bmiTitle;

    /**
     * Fields for the height group, taken from the height_* IDs in the order they are stored below.
     */
    public final DittoTextView heightLastUpdateDate;
    public final DittoTextView heightLastUpdateLabel;
    public final DittoRelativeLayout heightLastUpdateRl;
    public final DittoTextView heightNumber;
    public final DittoRelativeLayout heightRl;
    public final DittoConstraintLayout heightSection;
    public final DittoTextView heightSource;
    public final DittoTextView heightTitle;

    /**
     * Fields for the weight group, taken from the weight_* IDs; their lookups are the last steps
     * before the binding is built.
     */
    public final DittoTextView weightLastUpdateDate;
    public final DittoTextView weightLastUpdateLabel;
    public final DittoRelativeLayout weightLastUpdateRl;
    public final DittoTextView weightNumber;
    public final DittoRelativeLayout weightRl;
    public final DittoConstraintLayout weightSection;
    public final DittoTextView weightSource;
    public final DittoTextView weightTitle;

    /**
     * Stores each reference as given with no checks of its own; bind performs the null checks
     * before it calls this.
     */
    private ViewBmiBinding(LinearLayout rootView, DittoTextView bmiLastUpdateDate, DittoTextView bmiLastUpdateLabel, DittoRelativeLayout bmiLastUpdateRl, DittoTextView bmiNumber, DittoTextView bmiRange, DittoImageView bmiRangeAlert, DittoLinearLayout bmiRangeLl, DittoRelativeLayout bmiRl, LinearLayout bmiSection, DittoTextView bmiSource, DittoConstraintLayout bmiSubSection, DittoTextView bmiSubTitle, DittoTextView bmiTitle, DittoTextView heightLastUpdateDate, DittoTextView heightLastUpdateLabel, DittoRelativeLayout heightLastUpdateRl, DittoTextView heightNumber, DittoRelativeLayout heightRl, DittoConstraintLayout heightSection, DittoTextView heightSource, DittoTextView heightTitle, DittoTextView weightLastUpdateDate, DittoTextView weightLastUpdateLabel, DittoRelativeLayout weightLastUpdateRl, DittoTextView weightNumber, DittoRelativeLayout weightRl, DittoConstraintLayout weightSection, DittoTextView weightSource, DittoTextView weightTitle) {
        this.rootView = rootView;
        this.bmiLastUpdateDate = bmiLastUpdateDate;
        this.bmiLastUpdateLabel = bmiLastUpdateLabel;
        this.bmiLastUpdateRl = bmiLastUpdateRl;
        this.bmiNumber = bmiNumber;
        this.bmiRange = bmiRange;
        this.bmiRangeAlert = bmiRangeAlert;
        this.bmiRangeLl = bmiRangeLl;
        this.bmiRl = bmiRl;
        this.bmiSection = bmiSection;
        this.bmiSource = bmiSource;
        this.bmiSubSection = bmiSubSection;
        this.bmiSubTitle = bmiSubTitle;
        this.bmiTitle = bmiTitle;
        this.heightLastUpdateDate = heightLastUpdateDate;
        this.heightLastUpdateLabel = heightLastUpdateLabel;
        this.heightLastUpdateRl = heightLastUpdateRl;
        this.heightNumber = heightNumber;
        this.heightRl = heightRl;
        this.heightSection = heightSection;
        this.heightSource = heightSource;
        this.heightTitle = heightTitle;
        this.weightLastUpdateDate = weightLastUpdateDate;
        this.weightLastUpdateLabel = weightLastUpdateLabel;
        this.weightLastUpdateRl = weightLastUpdateRl;
        this.weightNumber = weightNumber;
        this.weightRl = weightRl;
        this.weightSection = weightSection;
        this.weightSource = weightSource;
        this.weightTitle = weightTitle;
    }

    /**
     * Overrides the ViewBinding contract so generic code can obtain the root without knowing this
     * class, narrowing the return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null, because parent.addView would otherwise
     * throw a NullPointerException; with false, parent may be null.
     */
    public static ViewBmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and then attaches by hand, so the same root can be
        // bound whether or not it was attached.
        View root = inflater.inflate(R.layout.view_bmi, parent, false);
        if (attachToParent) {
            // Runs before bind, so a missing child is reported only after the root has already
            // been added to the parent.
            parent.addView(root);
        }
        // Inflation and binding share the same checks, so an inflated layout without a required
        // child fails here just as a direct bind would.
        return ViewBmiBinding.bind(root);
    }

    /**
     * rootView must be a LinearLayout holding every required child ID; a missing ID raises a
     * NullPointerException, and a root of another type raises a ClassCastException at the cast
     * below.
     */
    public static ViewBmiBinding bind(View rootView) {
        // Updated before each lookup, so after a break it still holds the ID that was not found,
        // which is what the error message reports.
        int id;
        // Any break out of this labelled block skips the return and falls through to the error
        // path below it.
        missingId:
        {
            // Example: if bmi_last_update_date is absent, the block is left right here and the
            // message names bmi_last_update_date.
            id = R.id.bmi_last_update_date;
            // Each lookup is typed by the local variable it is assigned to, so a view of another
            // class under this ID would fail the assignment rather than return null.
            DittoTextView bmiLastUpdateDate = ViewBindings.findChildViewById(rootView, id);
            if (bmiLastUpdateDate == null) {
                break missingId;
            }

            id = R.id.bmi_last_update_label;
            DittoTextView bmiLastUpdateLabel = ViewBindings.findChildViewById(rootView, id);
            if (bmiLastUpdateLabel == null) {
                break missingId;
            }

            id = R.id.bmi_last_update_rl;
            DittoRelativeLayout bmiLastUpdateRl = ViewBindings.findChildViewById(rootView, id);
            if (bmiLastUpdateRl == null) {
                break missingId;
            }

            id = R.id.bmi_number;
            DittoTextView bmiNumber = ViewBindings.findChildViewById(rootView, id);
            if (bmiNumber == null) {
                break missingId;
            }

            id = R.id.bmi_range;
            DittoTextView bmiRange = ViewBindings.findChildViewById(rootView, id);
            if (bmiRange == null) {
                break missingId;
            }

            id = R.id.bmi_range_alert;
            DittoImageView bmiRangeAlert = ViewBindings.findChildViewById(rootView, id);
            if (bmiRangeAlert == null) {
                break missingId;
            }

            id = R.id.bmi_range_ll;
            DittoLinearLayout bmiRangeLl = ViewBindings.findChildViewById(rootView, id);
            if (bmiRangeLl == null) {
                break missingId;
            }

            id = R.id.bmi_rl;
            DittoRelativeLayout bmiRl = ViewBindings.findChildViewById(rootView, id);
            if (bmiRl == null) {
                break missingId;
            }

            // Takes the root itself instead of a child and has no null check; it is reached only
            // after the eight earlier lookups succeed, so a missing earlier child is reported
            // before any cast failure.
            LinearLayout bmiSection = (LinearLayout) rootView;

            id = R.id.bmi_source;
            DittoTextView bmiSource = ViewBindings.findChildViewById(rootView, id);
            if (bmiSource == null) {
                break missingId;
            }

            id = R.id.bmi_sub_section;
            DittoConstraintLayout bmiSubSection = ViewBindings.findChildViewById(rootView, id);
            if (bmiSubSection == null) {
                break missingId;
            }

            id = R.id.bmi_sub_title;
            DittoTextView bmiSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (bmiSubTitle == null) {
                break missingId;
            }

            id = R.id.bmi_title;
            DittoTextView bmiTitle = ViewBindings.findChildViewById(rootView, id);
            if (bmiTitle == null) {
                break missingId;
            }

            // Lookups run in this fixed order, so when several views are missing, only the first
            // in the sequence is named.
            id = R.id.height_last_update_date;
            DittoTextView heightLastUpdateDate = ViewBindings.findChildViewById(rootView, id);
            if (heightLastUpdateDate == null) {
                break missingId;
            }

            id = R.id.height_last_update_label;
            DittoTextView heightLastUpdateLabel = ViewBindings.findChildViewById(rootView, id);
            if (heightLastUpdateLabel == null) {
                break missingId;
            }

            id = R.id.height_last_update_rl;
            DittoRelativeLayout heightLastUpdateRl = ViewBindings.findChildViewById(rootView, id);
            if (heightLastUpdateRl == null) {
                break missingId;
            }

            id = R.id.height_number;
            DittoTextView heightNumber = ViewBindings.findChildViewById(rootView, id);
            if (heightNumber == null) {
                break missingId;
            }

            id = R.id.height_rl;
            DittoRelativeLayout heightRl = ViewBindings.findChildViewById(rootView, id);
            if (heightRl == null) {
                break missingId;
            }

            // The section containers are required just like the text and image views; a missing
            // container fails the whole bind.
            id = R.id.height_section;
            DittoConstraintLayout heightSection = ViewBindings.findChildViewById(rootView, id);
            if (heightSection == null) {
                break missingId;
            }

            id = R.id.height_source;
            DittoTextView heightSource = ViewBindings.findChildViewById(rootView, id);
            if (heightSource == null) {
                break missingId;
            }

            id = R.id.height_title;
            DittoTextView heightTitle = ViewBindings.findChildViewById(rootView, id);
            if (heightTitle == null) {
                break missingId;
            }

            // The weight lookups repeat the height pattern; the order of declarations here decides
            // which ID is reported first.
            id = R.id.weight_last_update_date;
            DittoTextView weightLastUpdateDate = ViewBindings.findChildViewById(rootView, id);
            if (weightLastUpdateDate == null) {
                break missingId;
            }

            id = R.id.weight_last_update_label;
            DittoTextView weightLastUpdateLabel = ViewBindings.findChildViewById(rootView, id);
            if (weightLastUpdateLabel == null) {
                break missingId;
            }

            id = R.id.weight_last_update_rl;
            DittoRelativeLayout weightLastUpdateRl = ViewBindings.findChildViewById(rootView, id);
            if (weightLastUpdateRl == null) {
                break missingId;
            }

            id = R.id.weight_number;
            DittoTextView weightNumber = ViewBindings.findChildViewById(rootView, id);
            if (weightNumber == null) {
                break missingId;
            }

            id = R.id.weight_rl;
            DittoRelativeLayout weightRl = ViewBindings.findChildViewById(rootView, id);
            if (weightRl == null) {
                break missingId;
            }

            id = R.id.weight_section;
            DittoConstraintLayout weightSection = ViewBindings.findChildViewById(rootView, id);
            if (weightSection == null) {
                break missingId;
            }

            id = R.id.weight_source;
            DittoTextView weightSource = ViewBindings.findChildViewById(rootView, id);
            if (weightSource == null) {
                break missingId;
            }

            id = R.id.weight_title;
            DittoTextView weightTitle = ViewBindings.findChildViewById(rootView, id);
            if (weightTitle == null) {
                break missingId;
            }

            // Reached only when all lookups returned non-null; the cast root is passed twice, once
            // as the root and once as bmiSection.
            return new ViewBmiBinding((LinearLayout) rootView, bmiLastUpdateDate, bmiLastUpdateLabel, bmiLastUpdateRl, bmiNumber, bmiRange, bmiRangeAlert, bmiRangeLl, bmiRl, bmiSection, bmiSource, bmiSubSection, bmiSubTitle, bmiTitle, heightLastUpdateDate, heightLastUpdateLabel, heightLastUpdateRl, heightNumber, heightRl, heightSection, heightSource, heightTitle, weightLastUpdateDate, weightLastUpdateLabel, weightLastUpdateRl, weightNumber, weightRl, weightSection, weightSource, weightTitle);
        }
        // getResourceName turns the numeric ID into its package:id/name form, which makes the
        // failing view readable in logs.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
