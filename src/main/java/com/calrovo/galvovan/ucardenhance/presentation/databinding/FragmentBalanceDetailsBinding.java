/*
 * Inflates the balance-details fragment layout and holds typed references to its ConstraintLayout
 * root and the single ComposeView inside it. Both inflate overloads lead into bind, which looks
 * the ComposeView up by id and either builds the binding or throws. A returned instance therefore
 * always has both fields set.
 */
package com.calrovo.galvovan.ucardenhance.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.ucardenhance.presentation.R;

public final class FragmentBalanceDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView ucardBalanceDetailsComposeView;

  private FragmentBalanceDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView ucardBalanceDetailsComposeView) {
    this.rootView = rootView;
    this.ucardBalanceDetailsComposeView = ucardBalanceDetailsComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout params aren't generated from any parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the parent supply layout params, and attaching
    // is then done by addView. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_balance_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceDetailsBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the required view was not found.
    int id;
    missingId: {
      id = R.id.ucard_balance_details_compose_view;
      ComposeView ucardBalanceDetailsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ucardBalanceDetailsComposeView == null) {
        break missingId;
      }

      return new FragmentBalanceDetailsBinding((ConstraintLayout) rootView,
          ucardBalanceDetailsComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
