/*
 * Gives typed access to the marketplace landing layout, whose root is a `FrameLayout`. `inflate`
 * reads `R.layout.fragment_marketplace_landing` and hands the tree to `bind`. `bind` looks up six
 * required descendants: a `RecyclerView`, two `DittoTextView`s, two `LinearLayout`s and a
 * `DittoButton`. It stores them in final public fields of a new instance. The only order that
 * matters is the order of the lookups in `bind`: when several views are absent, it decides which
 * ID the exception names. Callers own the returned object and the views it points to.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentMarketplaceLandingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView marketplaceLandingRecyclerView;

  @NonNull
  public final DittoTextView optinBody;

  @NonNull
  public final LinearLayout optinContentLayout;

  @NonNull
  public final DittoTextView optinHeader;

  @NonNull
  public final LinearLayout optinLayout;

  @NonNull
  public final DittoButton optinNextButton;

  /**
   * Only `bind` calls this, after each lookup has returned non-null, so no field is ever null.
   */
  private FragmentMarketplaceLandingBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView marketplaceLandingRecyclerView, @NonNull DittoTextView optinBody,
      @NonNull LinearLayout optinContentLayout, @NonNull DittoTextView optinHeader,
      @NonNull LinearLayout optinLayout, @NonNull DittoButton optinNextButton) {
    this.rootView = rootView;
    this.marketplaceLandingRecyclerView = marketplaceLandingRecyclerView;
    this.optinBody = optinBody;
    this.optinContentLayout = optinContentLayout;
    this.optinHeader = optinHeader;
    this.optinLayout = optinLayout;
    this.optinNextButton = optinNextButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for a detached inflate: the root gets no parent layout params and is not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against `parent` but not attached, so the root takes its layout
    // params from `parent`, and `inflate` returns the root itself rather than `parent`. Attaching
    // requires a non-null `parent`; a null one makes `addView` throw.
    View root = inflater.inflate(R.layout.fragment_marketplace_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceLandingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by resource name.
    int id;
    // `id` is reassigned before each lookup, so at any break it holds the first ID that failed. If
    // `optin_header` and `optin_next_button` were both missing, only `optin_header` would be
    // reported, because it is checked earlier.
    missingId: {
      id = R.id.marketplace_landing_recycler_view;
      RecyclerView marketplaceLandingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceLandingRecyclerView == null) {
        break missingId;
      }

      id = R.id.optin_body;
      DittoTextView optinBody = ViewBindings.findChildViewById(rootView, id);
      if (optinBody == null) {
        break missingId;
      }

      id = R.id.optin_content_layout;
      LinearLayout optinContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (optinContentLayout == null) {
        break missingId;
      }

      id = R.id.optin_header;
      DittoTextView optinHeader = ViewBindings.findChildViewById(rootView, id);
      if (optinHeader == null) {
        break missingId;
      }

      id = R.id.optin_layout;
      LinearLayout optinLayout = ViewBindings.findChildViewById(rootView, id);
      if (optinLayout == null) {
        break missingId;
      }

      id = R.id.optin_next_button;
      DittoButton optinNextButton = ViewBindings.findChildViewById(rootView, id);
      if (optinNextButton == null) {
        break missingId;
      }

      // The root element of `fragment_marketplace_landing` must be a `FrameLayout`; otherwise this
      // cast throws `ClassCastException` after all six lookups have succeeded.
      return new FragmentMarketplaceLandingBinding((FrameLayout) rootView,
          marketplaceLandingRecyclerView, optinBody, optinContentLayout, optinHeader, optinLayout,
          optinNextButton);
    }
    // `getResourceName` gives the full `package:type/entry` form, so the message reads like
    // `…:id/optin_body` rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
