/*
 * Binds the views of the fragment_marketplace_filter layout, whose top element must be a
 * ConstraintLayout, to typed final fields. Either inflate overload inflates that layout and passes
 * its root to bind. bind looks up all 16 ids in field order, then either builds the binding or
 * throws, naming the first missing id.
 */
package com.calrovo.galvovan.marketplace.presentation.databinding;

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
import com.calrovo.galvovan.marketplace.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentMarketplaceFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. No public field shares this object, and filterLayout is found by an id
   * lookup beneath the root rather than being the root.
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
   * The dividers are typed as plain View, so any view class under these ids binds.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final Toolbar filtersToolbar;

  @NonNull
  public final DittoTextView rangeText;

  /**
   * Typed DittoButton, so the view under reset_filters_text must be a DittoButton or a subclass;
   * any other class fails the cast in bind.
   */
  @NonNull
  public final DittoButton resetFiltersText;

  @NonNull
  public final NestedScrollView scrollviewFilters;

  /**
   * This SeekBar is the imported common.ui.view class, not android.widget.SeekBar, so the view
   * under id seekbar must be that class or a subclass.
   */
  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final DittoTextView selectFiltersText;

  @NonNull
  public final DittoTextView withinText;

  /**
   * Called only from bind, once every lookup has returned a view; it stores each argument
   * unchanged.
   */
  private FragmentMarketplaceFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView amountLabel, @NonNull DittoButton applyFiltersButton,
      @NonNull DittoButton cancelButton, @NonNull DittoTextView categoryLabelText,
      @NonNull RecyclerView categoryListRecylcerView, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull ConstraintLayout filterLayout,
      @NonNull Toolbar filtersToolbar, @NonNull DittoTextView rangeText,
      @NonNull DittoButton resetFiltersText, @NonNull NestedScrollView scrollviewFilters,
      @NonNull SeekBar seekbar, @NonNull DittoTextView selectFiltersText,
      @NonNull DittoTextView withinText) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.applyFiltersButton = applyFiltersButton;
    this.cancelButton = cancelButton;
    this.categoryLabelText = categoryLabelText;
    this.categoryListRecylcerView = categoryListRecylcerView;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.filterLayout = filterLayout;
    this.filtersToolbar = filtersToolbar;
    this.rangeText = rangeText;
    this.resetFiltersText = resetFiltersText;
    this.scrollviewFilters = scrollviewFilters;
    this.seekbar = seekbar;
    this.selectFiltersText = selectFiltersText;
    this.withinText = withinText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not applied and the caller must
   * attach the root itself.
   */
  @NonNull
  public static FragmentMarketplaceFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so a non-null parent only supplies layout params. Attaching happens below, so
    // bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_marketplace_filter, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; the
    // root is attached before bind can throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout containing every id below. Its only cast happens at
   * construction, after all lookups, so any missing id is reported before a wrong root type is.
   */
  @NonNull
  public static FragmentMarketplaceFilterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if both divider3 and seekbar were absent, the message would
      // name divider3.
      id = R.id.amount_label;
      // The generic result is cast on assignment, so a view of the wrong class under a present id
      // throws ClassCastException rather than being treated as missing.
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

      id = R.id.filter_layout;
      ConstraintLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.filters_toolbar;
      Toolbar filtersToolbar = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 16 lookups returned a view; the cast throws ClassCastException if
      // the root is another ViewGroup type.
      return new FragmentMarketplaceFilterBinding((ConstraintLayout) rootView, amountLabel,
          applyFiltersButton, cancelButton, categoryLabelText, categoryListRecylcerView,
          divider2, divider3, divider4, filterLayout, filtersToolbar, rangeText,
          resetFiltersText, scrollviewFilters, seekbar, selectFiltersText, withinText);
    }
    // id still holds the failing id, and its full resource name, ending for example in
    // id/apply_filters_button, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
