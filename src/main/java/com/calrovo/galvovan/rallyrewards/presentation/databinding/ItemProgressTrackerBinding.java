/*
 * Wraps the item_progress_tracker layout, whose root is a CardView, in one object with a final
 * field for each view it needs. Callers either call inflate, which builds the layout and hands the
 * new root to bind, or call bind directly on a root that already exists. bind looks up each child
 * by resource id and throws at the first one it cannot find. As a result, an instance exists only
 * when all eight child views were found. The root is stored twice, privately for getRoot and
 * publicly as progressTrackerItemRoot, because the layout gives the root its own id.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoTextView;

/**
 * A view binding which can be used to access views in the layout.  
 */
public final class ItemProgressTrackerBinding implements ViewBinding {
  /**
   * Always the same object as progressTrackerItemRoot; kept private so that the ViewBinding method
   * getRoot is the general way to reach it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DittoTextView progressTrackerAwardEarnedAmount;

  @NonNull
  public final DittoTextView progressTrackerAwardEarnedLabel;

  @NonNull
  public final CardView progressTrackerItemRoot;

  @NonNull
  public final DittoTextView progressTrackerPrimaryBonusAmount;

  @NonNull
  public final DittoTextView progressTrackerPrimaryGrandTotalAmount;

  @NonNull
  public final ProgressBar progressTrackerProgressBar;

  /**
   * A ConstraintLayout Group is a helper view that applies visibility and elevation changes to
   * every view it references. It does not hold those views as children, so the bar, min and max
   * views are still reached through their own fields.
   */
  @NonNull
  public final Group progressTrackerProgressBarGroup;

  @NonNull
  public final DittoTextView progressTrackerProgressBarMax;

  @NonNull
  public final DittoTextView progressTrackerProgressBarMin;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemProgressTrackerBinding(@NonNull CardView rootView,
      @NonNull DittoTextView progressTrackerAwardEarnedAmount,
      @NonNull DittoTextView progressTrackerAwardEarnedLabel,
      @NonNull CardView progressTrackerItemRoot,
      @NonNull DittoTextView progressTrackerPrimaryBonusAmount,
      @NonNull DittoTextView progressTrackerPrimaryGrandTotalAmount,
      @NonNull ProgressBar progressTrackerProgressBar,
      @NonNull Group progressTrackerProgressBarGroup,
      @NonNull DittoTextView progressTrackerProgressBarMax,
      @NonNull DittoTextView progressTrackerProgressBarMin) {
    this.rootView = rootView;
    this.progressTrackerAwardEarnedAmount = progressTrackerAwardEarnedAmount;
    this.progressTrackerAwardEarnedLabel = progressTrackerAwardEarnedLabel;
    this.progressTrackerItemRoot = progressTrackerItemRoot;
    this.progressTrackerPrimaryBonusAmount = progressTrackerPrimaryBonusAmount;
    this.progressTrackerPrimaryGrandTotalAmount = progressTrackerPrimaryGrandTotalAmount;
    this.progressTrackerProgressBar = progressTrackerProgressBar;
    this.progressTrackerProgressBarGroup = progressTrackerProgressBarGroup;
    this.progressTrackerProgressBarMax = progressTrackerProgressBarMax;
    this.progressTrackerProgressBarMin = progressTrackerProgressBarMin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressTrackerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take its layout params from that parent, while passing false
    // defers attaching to the step below.
    View root = inflater.inflate(R.layout.item_progress_tracker, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing-view exception thrown by bind reaches the caller of inflate unchanged.
    return bind(root);
  }

  @NonNull
  public static ItemProgressTrackerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor call and
    // landing on the error path below. id is set before each lookup, so after the break it still
    // holds the id that failed. For example, if the bonus amount view is absent, id is
    // R.id.progress_tracker_primary_bonus_amount, and the two views already found are discarded.
    missingId: {
      id = R.id.progress_tracker_award_earned_amount;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when no descendant has the id or when the root is not a ViewGroup. The result is cast to
      // the declared type, so a view of another class throws ClassCastException instead.
      DittoTextView progressTrackerAwardEarnedAmount = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerAwardEarnedAmount == null) {
        break missingId;
      }

      id = R.id.progress_tracker_award_earned_label;
      DittoTextView progressTrackerAwardEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerAwardEarnedLabel == null) {
        break missingId;
      }

      // This id belongs to the root itself, which the child search skips, so the root is cast
      // directly. A root that is not a CardView throws ClassCastException here rather than the
      // missing-view error.
      CardView progressTrackerItemRoot = (CardView) rootView;

      id = R.id.progress_tracker_primary_bonus_amount;
      DittoTextView progressTrackerPrimaryBonusAmount = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerPrimaryBonusAmount == null) {
        break missingId;
      }

      id = R.id.progress_tracker_primary_grand_total_amount;
      DittoTextView progressTrackerPrimaryGrandTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerPrimaryGrandTotalAmount == null) {
        break missingId;
      }

      id = R.id.progress_tracker_progress_bar;
      ProgressBar progressTrackerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_tracker_progress_bar_group;
      Group progressTrackerProgressBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerProgressBarGroup == null) {
        break missingId;
      }

      id = R.id.progress_tracker_progress_bar_max;
      DittoTextView progressTrackerProgressBarMax = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerProgressBarMax == null) {
        break missingId;
      }

      id = R.id.progress_tracker_progress_bar_min;
      DittoTextView progressTrackerProgressBarMin = ViewBindings.findChildViewById(rootView, id);
      if (progressTrackerProgressBarMin == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the same root instance fills both rootView and
      // progressTrackerItemRoot.
      return new ItemProgressTrackerBinding((CardView) rootView, progressTrackerAwardEarnedAmount,
          progressTrackerAwardEarnedLabel, progressTrackerItemRoot, progressTrackerPrimaryBonusAmount,
          progressTrackerPrimaryGrandTotalAmount, progressTrackerProgressBar, progressTrackerProgressBarGroup,
          progressTrackerProgressBarMax, progressTrackerProgressBarMin);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message names
    // the absent view. The error is raised as a NullPointerException, not a layout-specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
