/*
 * Binds the reward filter screen: a toolbar, a category list, a seekbar with range and amount
 * texts, four dividers, and apply, cancel and reset buttons under a ConstraintLayout root. inflate
 * builds the view tree and passes its root to bind. bind looks up sixteen children by id in
 * declaration order and either returns a binding holding all of them or throws
 * NullPointerException naming the first id not found. scrollviewFilters is a child found by id, so
 * it is a different object from getRoot().
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;
import com.calrovo.galvovan.common.ui.view.SeekBar;

import ditto.DittoButton;
import ditto.DittoTextView;
import ditto.DittoToolbar;

public final class FragmentChoiceRewardFilterBinding implements ViewBinding {
    /**
     * Reachable only through getRoot; no public field refers to the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DittoTextView amountLabel;

    @NonNull
    public final DittoButton applyFiltersButton;

    @NonNull
    public final DittoButton cancelButton;

    @NonNull
    public final DittoTextView categoryLabelText;

    @NonNull
    public final RecyclerView categoryListRecylcerView;

    /**
     * Four separate required View fields; bind fails if any one of the divider ids is missing.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * A DittoToolbar found by id inside this layout; the binding does not install it as an action
     * bar.
     */
    @NonNull
    public final DittoToolbar filtersToolbar;

    @NonNull
    public final DittoTextView rangeText;

    /**
     * Typed as DittoButton despite the Text suffix, so code must treat it as a button; if the view
     * with this id is not a DittoButton, bind throws ClassCastException.
     */
    @NonNull
    public final DittoButton resetFiltersText;

    @NonNull
    public final NestedScrollView scrollviewFilters;

    /**
     * This is the module's own com.calrovo.galvovan.common.ui.view.SeekBar, not
     * android.widget.SeekBar. Code using it must go by that class's API.
     */
    @NonNull
    public final SeekBar seekbar;

    @NonNull
    public final DittoTextView selectFiltersText;

    @NonNull
    public final DittoTextView withinText;

    private FragmentChoiceRewardFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull DittoTextView amountLabel, @NonNull DittoButton applyFiltersButton,
            @NonNull DittoButton cancelButton, @NonNull DittoTextView categoryLabelText,
            @NonNull RecyclerView categoryListRecylcerView, @NonNull View divider1, @NonNull View divider2,
            @NonNull View divider3, @NonNull View divider4, @NonNull DittoToolbar filtersToolbar,
            @NonNull DittoTextView rangeText, @NonNull DittoButton resetFiltersText,
            @NonNull NestedScrollView scrollviewFilters, @NonNull SeekBar seekbar,
            @NonNull DittoTextView selectFiltersText, @NonNull DittoTextView withinText) {
        this.rootView = rootView;
        this.amountLabel = amountLabel;
        this.applyFiltersButton = applyFiltersButton;
        this.cancelButton = cancelButton;
        this.categoryLabelText = categoryLabelText;
        this.categoryListRecylcerView = categoryListRecylcerView;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.filtersToolbar = filtersToolbar;
        this.rangeText = rangeText;
        this.resetFiltersText = resetFiltersText;
        this.scrollviewFilters = scrollviewFilters;
        this.seekbar = seekbar;
        this.selectFiltersText = selectFiltersText;
        this.withinText = withinText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChoiceRewardFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, and in that case the root's XML layout_ attributes are not
        // turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChoiceRewardFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent build the root's layout params while
        // the call still returns the layout root that bind needs; with true it would return parent
        // instead.
        View root = inflater.inflate(R.layout.fragment_choice_reward_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChoiceRewardFilterBinding bind(@NonNull View rootView) {
        // Any missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // The first failed lookup ends the checks, so the error names only that id; for
            // example, without amount_label and within_text, only amount_label is reported.
            id = R.id.amount_label;
            DittoTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.apply_filters_button;
            DittoButton applyFiltersButton = ViewBindings.findChildViewById(rootView, id);
            if (applyFiltersButton == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            DittoButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.category_label_text;
            DittoTextView categoryLabelText = ViewBindings.findChildViewById(rootView, id);
            if (categoryLabelText == null) {
                break missingId;
            }

            id = R.id.category_list_recylcer_view;
            RecyclerView categoryListRecylcerView = ViewBindings.findChildViewById(rootView, id);
            if (categoryListRecylcerView == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider4 = ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.filters_toolbar;
            DittoToolbar filtersToolbar = ViewBindings.findChildViewById(rootView, id);
            if (filtersToolbar == null) {
                break missingId;
            }

            id = R.id.range_text;
            DittoTextView rangeText = ViewBindings.findChildViewById(rootView, id);
            if (rangeText == null) {
                break missingId;
            }

            id = R.id.reset_filters_text;
            DittoButton resetFiltersText = ViewBindings.findChildViewById(rootView, id);
            if (resetFiltersText == null) {
                break missingId;
            }

            id = R.id.scrollview_filters;
            NestedScrollView scrollviewFilters = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewFilters == null) {
                break missingId;
            }

            id = R.id.seekbar;
            // Resolves to the imported module SeekBar type, so a plain android.widget.SeekBar with
            // this id would throw ClassCastException at this assignment.
            SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
            if (seekbar == null) {
                break missingId;
            }

            id = R.id.select_filters_text;
            DittoTextView selectFiltersText = ViewBindings.findChildViewById(rootView, id);
            if (selectFiltersText == null) {
                break missingId;
            }

            id = R.id.within_text;
            DittoTextView withinText = ViewBindings.findChildViewById(rootView, id);
            if (withinText == null) {
                break missingId;
            }

            // The root is cast only after all sixteen children are found; a root that is not a
            // ConstraintLayout then throws ClassCastException instead of the missing-view error.
            return new FragmentChoiceRewardFilterBinding((ConstraintLayout) rootView, amountLabel, applyFiltersButton,
                    cancelButton, categoryLabelText, categoryListRecylcerView, divider1, divider2, divider3, divider4,
                    filtersToolbar, rangeText, resetFiltersText, scrollviewFilters, seekbar, selectFiltersText,
                    withinText);
        }
        // Builds the message from the resource name of the id that failed, so the exception text
        // shows, for example, filters_toolbar instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
