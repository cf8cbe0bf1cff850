/*
 * Binds the fragment_choice_transaction_history layout, whose root is a LinearLayout, to a tab
 * layout, a view pager, and the text views and container for a total amount redeemed. bind looks
 * up five child views by id and throws on the first one it cannot find. The sixth field,
 * transactionHistoryView, is not looked up at all: it is the root itself, so it and getRoot return
 * the same object.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoTabLayout;
import ditto.DittoTextView;

public final class FragmentChoiceTransactionHistoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because this layout's top element is cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DittoTabLayout tabLayout;

  @NonNull
  public final DittoTextView totalAmountRedeemed;

  @NonNull
  public final ConstraintLayout totalAmountRedeemedLabel;

  @NonNull
  public final DittoTextView totalAmountRedeemedTitle;

  /**
   * Refers to the same view as rootView; bind sets both from the one root argument.
   */
  @NonNull
  public final LinearLayout transactionHistoryView;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentChoiceTransactionHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull DittoTabLayout tabLayout, @NonNull DittoTextView totalAmountRedeemed,
      @NonNull ConstraintLayout totalAmountRedeemedLabel,
      @NonNull DittoTextView totalAmountRedeemedTitle,
      @NonNull LinearLayout transactionHistoryView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.totalAmountRedeemed = totalAmountRedeemed;
    this.totalAmountRedeemedLabel = totalAmountRedeemedLabel;
    this.totalAmountRedeemedTitle = totalAmountRedeemedTitle;
    this.transactionHistoryView = transactionHistoryView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoiceTransactionHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The no-parent form: nothing is attached, and the caller places getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoiceTransactionHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached; if attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_choice_transaction_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoiceTransactionHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a break, id names the first missing view, checked in this order: tabLayout,
    // total_amount_redeemed, its label, its title, then view_pager.
    missingId: {
      id = R.id.tabLayout;
      DittoTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.total_amount_redeemed;
      DittoTextView totalAmountRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRedeemed == null) {
        break missingId;
      }

      id = R.id.total_amount_redeemed_label;
      ConstraintLayout totalAmountRedeemedLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRedeemedLabel == null) {
        break missingId;
      }

      id = R.id.total_amount_redeemed_title;
      DittoTextView totalAmountRedeemedTitle = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountRedeemedTitle == null) {
        break missingId;
      }

      // Taken from the root instead of being looked up, because findChildViewById searches only
      // beneath the root and would not return the root itself. No id is set here, so a later
      // failure still reports view_pager, and a root that is not a LinearLayout throws
      // ClassCastException at this cast before view_pager is checked.
      LinearLayout transactionHistoryView = (LinearLayout) rootView;

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as transactionHistoryView.
      return new FragmentChoiceTransactionHistoryBinding((LinearLayout) rootView, tabLayout,
          totalAmountRedeemed, totalAmountRedeemedLabel, totalAmountRedeemedTitle,
          transactionHistoryView, viewPager);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
