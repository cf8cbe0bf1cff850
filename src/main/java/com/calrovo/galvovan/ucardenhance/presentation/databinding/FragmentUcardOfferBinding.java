/*
 * Turns the ucard offer layout into a typed handle on its ConstraintLayout root and the
 * ComposeView ucardOfferComposeView. Control runs from inflate to bind to the private constructor.
 * The only state is the two final fields, set once there.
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

public final class FragmentUcardOfferBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView ucardOfferComposeView;

  private FragmentUcardOfferBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView ucardOfferComposeView) {
    this.rootView = rootView;
    this.ucardOfferComposeView = ucardOfferComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcardOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcardOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For example, inflate(inflater, container, true) inflates against container for layout
    // params, adds the root to container, then binds. With false, the root stays detached for the
    // caller to add.
    View root = inflater.inflate(R.layout.fragment_ucard_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcardOfferBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the required view was not found.
    int id;
    missingId: {
      // The id is kept in the outer variable so the error path below can name it in its message.
      id = R.id.ucard_offer_compose_view;
      ComposeView ucardOfferComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ucardOfferComposeView == null) {
        break missingId;
      }

      return new FragmentUcardOfferBinding((ConstraintLayout) rootView, ucardOfferComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
