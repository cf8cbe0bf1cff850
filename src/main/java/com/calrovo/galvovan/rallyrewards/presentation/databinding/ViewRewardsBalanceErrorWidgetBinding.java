/*
 * Binds a balance error card rooted in a CardView: a header text, an additional-info text and an
 * icon, each found by ID. The root is also exposed a second time as balanceWidgetRoot. inflate
 * builds the layout from view_rewards_balance_error_widget and hands its root to bind. bind checks
 * the three children in order and throws, naming the first absent one, or returns a binding whose
 * getRoot and balanceWidgetRoot are the same CardView.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewRewardsBalanceErrorWidgetBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DittoTextView balanceErrorWidgetAdditionalInfo;

  @NonNull
  public final DittoTextView balanceErrorWidgetHeader;

  @NonNull
  public final DittoImageView balanceErrorWidgetIcon;

  /**
   * Set from the root itself rather than from a lookup, so it can never cause the missing-view
   * error.
   */
  @NonNull
  public final CardView balanceWidgetRoot;

  private ViewRewardsBalanceErrorWidgetBinding(@NonNull CardView rootView,
      @NonNull DittoTextView balanceErrorWidgetAdditionalInfo,
      @NonNull DittoTextView balanceErrorWidgetHeader,
      @NonNull DittoImageView balanceErrorWidgetIcon, @NonNull CardView balanceWidgetRoot) {
    this.rootView = rootView;
    this.balanceErrorWidgetAdditionalInfo = balanceErrorWidgetAdditionalInfo;
    this.balanceErrorWidgetHeader = balanceErrorWidgetHeader;
    this.balanceErrorWidgetIcon = balanceErrorWidgetIcon;
    this.balanceWidgetRoot = balanceWidgetRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardsBalanceErrorWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation so the new root is returned; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_rewards_balance_error_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardsBalanceErrorWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out of this block, leaving its ID in id for the error below.
    missingId: {
      id = R.id.balance_error_widget_additional_info;
      DittoTextView balanceErrorWidgetAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (balanceErrorWidgetAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.balance_error_widget_header;
      DittoTextView balanceErrorWidgetHeader = ViewBindings.findChildViewById(rootView, id);
      if (balanceErrorWidgetHeader == null) {
        break missingId;
      }

      id = R.id.balance_error_widget_icon;
      DittoImageView balanceErrorWidgetIcon = ViewBindings.findChildViewById(rootView, id);
      if (balanceErrorWidgetIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView; the same cast is
      // repeated in the constructor call.
      CardView balanceWidgetRoot = (CardView) rootView;

      return new ViewRewardsBalanceErrorWidgetBinding((CardView) rootView,
          balanceErrorWidgetAdditionalInfo, balanceErrorWidgetHeader, balanceErrorWidgetIcon,
          balanceWidgetRoot);
    }
    // Reached only through a break. For example, if the info text is present but the header is
    // missing, id equals R.id.balance_error_widget_header and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
