/*
 * Binds the fragment_health_accounts_landing layout's ConstraintLayout root to its page title and
 * its account list. bind requires both views: it constructs the binding when both are found, and
 * otherwise throws a NullPointerException naming whichever is missing first. The title is checked
 * before the list.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoTextView;

public final class FragmentHealthAccountsLandingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoTextView healthAccountsPageTitle;

  @NonNull
  public final RecyclerView healthAccountsRecyclerView;

  private FragmentHealthAccountsLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoTextView healthAccountsPageTitle,
      @NonNull RecyclerView healthAccountsRecyclerView) {
    this.rootView = rootView;
    this.healthAccountsPageTitle = healthAccountsPageTitle;
    this.healthAccountsRecyclerView = healthAccountsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root's layout attributes are not
   * resolved against a container.
   */
  @NonNull
  public static FragmentHealthAccountsLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflating, not by the inflater, so a null parent with
   * attachToParent true fails there.
   */
  @NonNull
  public static FragmentHealthAccountsLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_health_accounts_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthAccountsLandingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id tracks the current lookup, so the name resolved after a break is that of the missing
    // view; if both are absent, the title is named.
    missingId: {
      id = R.id.health_accounts_page_title;
      DittoTextView healthAccountsPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (healthAccountsPageTitle == null) {
        break missingId;
      }

      id = R.id.health_accounts_recycler_view;
      RecyclerView healthAccountsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (healthAccountsRecyclerView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentHealthAccountsLandingBinding((ConstraintLayout) rootView,
          healthAccountsPageTitle, healthAccountsRecyclerView);
    }
    // Looks up the resource name of the failing id to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
