/*
 * Wraps the transactions fragment layout, exposing its ConstraintLayout root through getRoot and
 * its ComposeView as a public final field. Callers get an instance only from inflate or bind. The
 * constructor is private, so no instance exists with a missing view.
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

public final class FragmentTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView transactionsComposeView;

  private FragmentTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView transactionsComposeView) {
    this.rootView = rootView;
    this.transactionsComposeView = transactionsComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the required view was not found.
    int id;
    missingId: {
      id = R.id.transactions_compose_view;
      ComposeView transactionsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (transactionsComposeView == null) {
        break missingId;
      }

      return new FragmentTransactionsBinding((ConstraintLayout) rootView, transactionsComposeView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view's id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to catch a missing-view
    // error must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
