/*
 * Binds the mini balance widget, a constraint layout with an indicator image and a value text, to
 * typed references. inflate builds the view and hands it to bind, which checks both children and
 * throws, naming the first missing one.
 */
package com.calrovo.galvovan.rewards.common.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rewards.common.ui.R;

import ditto.DittoTextView;

public final class ViewMiniBalanceWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root layout itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout balanceWidget;

  @NonNull
  public final ImageView balanceWidgetIndicator;

  @NonNull
  public final DittoTextView balanceWidgetValue;

  private ViewMiniBalanceWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout balanceWidget, @NonNull ImageView balanceWidgetIndicator,
      @NonNull DittoTextView balanceWidgetValue) {
    this.rootView = rootView;
    this.balanceWidget = balanceWidget;
    this.balanceWidgetIndicator = balanceWidgetIndicator;
    this.balanceWidgetValue = balanceWidgetValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMiniBalanceWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation applies parent's layout params; the root is added to parent afterwards
    // only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mini_balance_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMiniBalanceWidgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Cast rather than searched because findChildViewById looks only below rootView; a root that
      // is not a ConstraintLayout throws ClassCastException here, before either lookup.
      ConstraintLayout balanceWidget = (ConstraintLayout) rootView;

      // If both children are missing, the exception names balance_widget_indicator, since its
      // check runs first.
      id = R.id.balance_widget_indicator;
      ImageView balanceWidgetIndicator = ViewBindings.findChildViewById(rootView, id);
      if (balanceWidgetIndicator == null) {
        break missingId;
      }

      id = R.id.balance_widget_value;
      DittoTextView balanceWidgetValue = ViewBindings.findChildViewById(rootView, id);
      if (balanceWidgetValue == null) {
        break missingId;
      }

      return new ViewMiniBalanceWidgetBinding((ConstraintLayout) rootView, balanceWidget,
          balanceWidgetIndicator, balanceWidgetValue);
    }
    // getResourceName resolves the failed id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
