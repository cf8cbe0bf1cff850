/*
 * Binds a layout whose only view is its RecyclerView root, so bind needs no child lookups and just
 * casts the root.
 */
package com.calrovo.galvovan.auctions.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calrovo.galvovan.auctions.presentation.R;

public final class FragmentAuctionsLandingBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView, kept as a named field so callers can reach the list by name.
   */
  @NonNull
  public final RecyclerView auctionsLandingRecyclerView;

  private FragmentAuctionsLandingBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView auctionsLandingRecyclerView) {
    this.rootView = rootView;
    this.auctionsLandingRecyclerView = auctionsLandingRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionsLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auctions_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a RecyclerView throws ClassCastException.
   */
  @NonNull
  public static FragmentAuctionsLandingBinding bind(@NonNull View rootView) {
    // The non-null annotation is not enforced at run time, and casting null succeeds silently.
    // Without this check, a null root would produce a holder whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView auctionsLandingRecyclerView = (RecyclerView) rootView;

    return new FragmentAuctionsLandingBinding((RecyclerView) rootView, auctionsLandingRecyclerView);
  }
}
