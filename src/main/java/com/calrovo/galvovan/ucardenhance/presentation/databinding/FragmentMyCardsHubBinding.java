/*
 * Binds the my-cards hub layout to a typed object made of a ConstraintLayout root plus the
 * ComposeView with id ucard_hub_compose_view. inflate creates the view tree and hands it to bind.
 * bind may also be called directly on a view inflated elsewhere.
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

public final class FragmentMyCardsHubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null once built, since bind throws instead of constructing without it.
   */
  @NonNull
  public final ComposeView ucardHubComposeView;

  private FragmentMyCardsHubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView ucardHubComposeView) {
    this.rootView = rootView;
    this.ucardHubComposeView = ucardHubComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCardsHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCardsHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_cards_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCardsHubBinding bind(@NonNull View rootView) {
    // Leaving the labeled block means the required view was not found.
    int id;
    missingId: {
      id = R.id.ucard_hub_compose_view;
      // findChildViewById searches only rootView's descendants, so the ComposeView must be nested
      // inside the root, not be the root itself.
      ComposeView ucardHubComposeView = ViewBindings.findChildViewById(rootView, id);
      if (ucardHubComposeView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a view of another type fails
      // here with ClassCastException.
      return new FragmentMyCardsHubBinding((ConstraintLayout) rootView, ucardHubComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
