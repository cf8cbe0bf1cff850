/*
 * Gives typed access to the consent screen's layout. `inflate` builds the view tree from
 * `R.layout.fragment_marketplace_hipaa_approval` and passes its root to `bind`. `bind` finds two
 * `DittoButton` and two `DittoTextView` descendants by ID and wraps them, with the `ScrollView`
 * root, in one object whose fields are final. Callers read the public fields and attach
 * `getRoot()` to their host. Each `inflate` or `bind` call returns a new object over the tree it
 * was given, with nothing shared between instances.
 */
package com.calrovo.galvovan.rallyrewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.rallyrewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class FragmentMarketplaceHipaaApprovalBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final DittoButton agreeButton;

  @NonNull
  public final DittoTextView agreementText;

  @NonNull
  public final DittoTextView legalText;

  @NonNull
  public final DittoButton notNowButton;

  private FragmentMarketplaceHipaaApprovalBinding(@NonNull ScrollView rootView,
      @NonNull DittoButton agreeButton, @NonNull DittoTextView agreementText,
      @NonNull DittoTextView legalText, @NonNull DittoButton notNowButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.agreementText = agreementText;
    this.legalText = legalText;
    this.notNowButton = notNowButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceHipaaApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceHipaaApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `false` still lets `parent` supply layout params, and makes `inflate` return the new
    // root instead of `parent`; attaching is then done by hand below. When `attachToParent` is
    // true, `parent` must be non-null, or `addView` throws.
    View root = inflater.inflate(R.layout.fragment_marketplace_hipaa_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceHipaaApprovalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by resource name.
    int id;
    // Breaking out skips the return and leaves `id` on the view that was not found. For example,
    // with `legal_text` absent, `id` is `R.id.legal_text` and the message ends in `id/legal_text`.
    missingId: {
      id = R.id.agree_button;
      DittoButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      DittoTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.legal_text;
      DittoTextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.not_now_button;
      DittoButton notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a `ScrollView`; any other type throws
      // `ClassCastException`.
      return new FragmentMarketplaceHipaaApprovalBinding((ScrollView) rootView, agreeButton,
          agreementText, legalText, notNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
