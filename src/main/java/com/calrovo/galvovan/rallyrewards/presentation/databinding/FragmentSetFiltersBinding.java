/*
 * Binds the fragment_set_filters layout, rooted in a ConstraintLayout, to typed fields for its
 * toolbar, scroll container, category list, seek bar, buttons, labels and four dividers. Callers
 * get a binding from inflate, which builds the tree and passes its root to bind, or from bind on a
 * tree they already have. bind runs sixteen required lookups in a fixed order and throws at the
 * first missing one, so a returned binding has every field filled and stays tied to that one tree.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.common.ui.view.SeekBar;
import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

/**
 * All fields are final and every one except the root is public, so callers read views directly but
 * cannot swap them; a new tree needs a new bind call.
 */
public final class FragmentSetFiltersBinding implements ViewBinding {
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
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;
    @NonNull
    public final View divider3;
    @NonNull
    public final View divider4;
    @NonNull
    public final Toolbar filtersToolbar;
    @NonNull
    public final DittoTextView rangeText;
    /**
     * Holds a DittoButton; the view under R.id.reset_filters_text must be of that class, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final DittoButton resetFiltersText;
    @NonNull
    public final NestedScrollView scrollviewFilters;
    /**
     * This is the SeekBar from the common ui view package, not android.widget.SeekBar. The view
     * under R.id.seekbar must be that class, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final SeekBar seekbar;
    @NonNull
    public final DittoTextView selectFiltersText;
    /**
     * Private and returned by getRoot typed as ConstraintLayout; it is the view passed to bind
     * itself, not a child found by id.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final DittoTextView withinText;

    /**
     * Private; bind is the only caller, and it passes the root plus sixteen children in the same
     * order as the fields.
     */
    private FragmentSetFiltersBinding(@NonNull ConstraintLayout rootView, @NonNull DittoTextView amountLabel, @NonNull DittoButton applyFiltersButton, @NonNull DittoButton cancelButton, @NonNull DittoTextView categoryLabelText, @NonNull RecyclerView categoryListRecylcerView, @NonNull View divider1, @NonNull View divider2, @NonNull View divider3, @NonNull View divider4, @NonNull Toolbar filtersToolbar, @NonNull DittoTextView rangeText, @NonNull DittoButton resetFiltersText, @NonNull NestedScrollView scrollviewFilters, @NonNull SeekBar seekbar, @NonNull DittoTextView selectFiltersText, @NonNull DittoTextView withinText) {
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
        return this.rootView;
    }

    @NonNull
    public static FragmentSetFiltersBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent and false mean the root is inflated without parent layout params and is
        // not attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSetFiltersBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout params, and the returned view is the inflated root. When
        // attachToParent is true the parent must be non-null for the addView below.
        View root = layoutInflater.inflate(R.layout.fragment_set_filters, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSetFiltersBinding bind(@NonNull View view) {
        // id is reassigned before each lookup and never after a failure, so the exception names
        // the first missing view in this order; for example, with all four dividers present and
        // filters_toolbar absent, the message names filters_toolbar.
        int id = R.id.amount_label;
        DittoTextView amountLabel = ViewBindings.findChildViewById(view, id);
        if (amountLabel != null) {
            id = R.id.apply_filters_button;
            DittoButton applyFiltersButton = ViewBindings.findChildViewById(view, id);
            if (applyFiltersButton != null) {
                id = R.id.cancel_button;
                DittoButton cancelButton = ViewBindings.findChildViewById(view, id);
                if (cancelButton != null) {
                    id = R.id.category_label_text;
                    DittoTextView categoryLabelText = ViewBindings.findChildViewById(view, id);
                    if (categoryLabelText != null) {
                        id = R.id.category_list_recylcer_view;
                        // The lookup result is cast to the variable's declared type on assignment,
                        // so a view of another class under an id throws ClassCastException instead
                        // of being reported as missing.
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.divider1;
                            View divider1 = ViewBindings.findChildViewById(view, id);
                            if (divider1 != null) {
                                id = R.id.divider2;
                                View divider2 = ViewBindings.findChildViewById(view, id);
                                if (divider2 != null) {
                                    id = R.id.divider3;
                                    View divider3 = ViewBindings.findChildViewById(view, id);
                                    if (divider3 != null) {
                                        id = R.id.divider4;
                                        View divider4 = ViewBindings.findChildViewById(view, id);
                                        if (divider4 != null) {
                                            id = R.id.filters_toolbar;
                                            // This Toolbar is the androidx appcompat class, so the
                                            // view under filters_toolbar must be that widget and
                                            // not android.widget.Toolbar.
                                            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
                                            if (toolbar != null) {
                                                id = R.id.range_text;
                                                DittoTextView rangeText = ViewBindings.findChildViewById(view, id);
                                                if (rangeText != null) {
                                                    id = R.id.reset_filters_text;
                                                    DittoButton resetFiltersText = ViewBindings.findChildViewById(view, id);
                                                    if (resetFiltersText != null) {
                                                        id = R.id.scrollview_filters;
                                                        // NestedScrollView comes from androidx.core; a plain
                                                        // ScrollView under scrollview_filters would fail the
                                                        // cast.
                                                        NestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
                                                        if (nestedScrollView != null) {
                                                            id = R.id.seekbar;
                                                            SeekBar seekBar = ViewBindings.findChildViewById(view, id);
                                                            if (seekBar != null) {
                                                                id = R.id.select_filters_text;
                                                                DittoTextView selectFiltersText = ViewBindings.findChildViewById(view, id);
                                                                if (selectFiltersText != null) {
                                                                    id = R.id.within_text;
                                                                    DittoTextView withinText = ViewBindings.findChildViewById(view, id);
                                                                    if (withinText != null) {
                                                                        // The root is cast to ConstraintLayout only after
                                                                        // all sixteen lookups succeed, so a wrong root type
                                                                        // surfaces here as ClassCastException.
                                                                        return new FragmentSetFiltersBinding((ConstraintLayout) view, amountLabel, applyFiltersButton, cancelButton, categoryLabelText, recyclerView, divider1, divider2, divider3, divider4, toolbar, rangeText, resetFiltersText, nestedScrollView, seekBar, selectFiltersText, withinText);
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
        // Reached after any null lookup. getResourceName turns id into the full resource name and
        // throws Resources.NotFoundException if the id has no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
