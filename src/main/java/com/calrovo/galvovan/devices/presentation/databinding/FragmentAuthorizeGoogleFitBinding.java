/*
 * Wraps the layout R.layout.fragment_authorize_google_fit and keeps typed references to its two
 * DittoButton, one DittoImageView and two DittoTextView children. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order and throws when one is absent, so a
 * returned binding always has every field set.
 */
package com.calrovo.galvovan.devices.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.devices.presentation.R;

import ditto.DittoButton;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class FragmentAuthorizeGoogleFitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DittoButton bCancel;

  @NonNull
  public final DittoButton bConnect;

  @NonNull
  public final DittoImageView ivGoogleFit;

  @NonNull
  public final DittoTextView tvDescription;

  @NonNull
  public final DittoTextView tvTitleTv;

  private FragmentAuthorizeGoogleFitBinding(@NonNull ConstraintLayout rootView,
      @NonNull DittoButton bCancel, @NonNull DittoButton bConnect,
      @NonNull DittoImageView ivGoogleFit, @NonNull DittoTextView tvDescription,
      @NonNull DittoTextView tvTitleTv) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bConnect = bConnect;
    this.ivGoogleFit = ivGoogleFit;
    this.tvDescription = tvDescription;
    this.tvTitleTv = tvTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthorizeGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so nothing is attached and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthorizeGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with true it would return the parent instead of
    // the layout root that bind needs. Attaching is done by hand afterward, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_authorize_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthorizeGoogleFitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first missing view in lookup order is the one reported: if bCancel is found but bConnect
    // is not, id is R.id.bConnect at the break.
    missingId: {
      id = R.id.bCancel;
      DittoButton bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bConnect;
      DittoButton bConnect = ViewBindings.findChildViewById(rootView, id);
      if (bConnect == null) {
        break missingId;
      }

      id = R.id.ivGoogleFit;
      DittoImageView ivGoogleFit = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleFit == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      DittoTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitleTv;
      DittoTextView tvTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAuthorizeGoogleFitBinding((ConstraintLayout) rootView, bCancel, bConnect,
          ivGoogleFit, tvDescription, tvTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
