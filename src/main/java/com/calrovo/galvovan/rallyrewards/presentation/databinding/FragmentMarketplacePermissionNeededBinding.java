/*
 * Wraps the root of `R.layout.fragment_marketplace_permission_needed` and three of its
 * descendants, a `DittoTextView`, an `ImageView` and a `DittoButton`, in one object. `inflate`
 * creates the tree and `bind` resolves the views. If any view is absent, `bind` fails at once, so
 * a returned instance always has all three fields set.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentMarketplacePermissionNeededBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DittoTextView body;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final DittoButton hipaaLinkButton;

  /**
   * This is reachable only from `bind`, once `body`, `giftImage` and `hipaaLinkButton` have all
   * been found.
   */
  private FragmentMarketplacePermissionNeededBinding(@NonNull ScrollView rootView,
      @NonNull DittoTextView body, @NonNull ImageView giftImage,
      @NonNull DittoButton hipaaLinkButton) {
    this.rootView = rootView;
    this.body = body;
    this.giftImage = giftImage;
    this.hipaaLinkButton = hipaaLinkButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplacePermissionNeededBinding inflate(
      @NonNull LayoutInflater inflater) {
    // This gives the same result as passing a null parent and `false`: the root is detached, with
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplacePermissionNeededBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // `parent` only supplies layout params here; the root is added to it afterwards, and only when
    // asked. A true `attachToParent` with a null `parent` throws from `addView`.
    View root = inflater.inflate(R.layout.fragment_marketplace_permission_needed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplacePermissionNeededBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by resource name.
    int id;
    // The three IDs are checked in the order `body`, `gift_image`, `hipaa_link_button`; the first
    // one not found ends the block with `id` still set to it.
    missingId: {
      id = R.id.body;
      DittoTextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.hipaa_link_button;
      DittoButton hipaaLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (hipaaLinkButton == null) {
        break missingId;
      }

      // This cast fails with `ClassCastException` if the layout's top element is anything other
      // than a `ScrollView`.
      return new FragmentMarketplacePermissionNeededBinding((ScrollView) rootView, body, giftImage,
          hipaaLinkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
