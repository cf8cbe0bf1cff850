/*
 * Binds the call-to-action interstitial layout: an app bar and toolbar with a title, title and
 * description text, chat-now and exit buttons, a progress bar and a Group. The one-argument
 * inflate delegates to the three-argument form with no parent; that form inflates the layout
 * resource and hands the tree to bind. bind resolves nine children in a fixed order and returns an
 * instance only when all of them are present.
 */
package com.telreren.android.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;
import com.telreren.android.chat.ui.branding.ProgressBar;

public final class LcFragmentCtaInterstitialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Button and ProgressBar are the branding-package types imported above, while the text views are
   * the platform TextView.
   */
  @NonNull
  public final Button chatNowButton;

  /**
   * A ConstraintLayout Group is a helper that refers to other views in the same layout; it is
   * fetched and required here like any other child.
   */
  @NonNull
  public final Group controlsGroup;

  @NonNull
  public final Toolbar ctaToolbar;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button exitChatButton;

  @NonNull
  public final AppBarLayout mainAppBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleTextView;

  /**
   * Other layouts use the same ID name title_toolbar_text_view. R.id holds one constant per name,
   * so the same int is looked up in each tree.
   */
  @NonNull
  public final TextView titleToolbarTextView;

  private LcFragmentCtaInterstitialBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chatNowButton, @NonNull Group controlsGroup, @NonNull Toolbar ctaToolbar,
      @NonNull TextView descriptionTextView, @NonNull Button exitChatButton,
      @NonNull AppBarLayout mainAppBar, @NonNull ProgressBar progressBar,
      @NonNull TextView titleTextView, @NonNull TextView titleToolbarTextView) {
    this.rootView = rootView;
    this.chatNowButton = chatNowButton;
    this.controlsGroup = controlsGroup;
    this.ctaToolbar = ctaToolbar;
    this.descriptionTextView = descriptionTextView;
    this.exitChatButton = exitChatButton;
    this.mainAppBar = mainAppBar;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
    this.titleToolbarTextView = titleToolbarTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcFragmentCtaInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the returned root is detached and lacks parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcFragmentCtaInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.lc_fragment_cta_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcFragmentCtaInterstitialBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      id = R.id.chat_now_button;
      Button chatNowButton = rootView.findViewById(id);
      if (chatNowButton == null) {
        break missingId;
      }

      // A Group is found by ID like any other view, so a layout without controls_group fails bind
      // even though a Group draws nothing.
      id = R.id.controls_group;
      Group controlsGroup = rootView.findViewById(id);
      if (controlsGroup == null) {
        break missingId;
      }

      id = R.id.cta_toolbar;
      Toolbar ctaToolbar = rootView.findViewById(id);
      if (ctaToolbar == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.exit_chat_button;
      Button exitChatButton = rootView.findViewById(id);
      if (exitChatButton == null) {
        break missingId;
      }

      id = R.id.main_app_bar;
      AppBarLayout mainAppBar = rootView.findViewById(id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_toolbar_text_view;
      TextView titleToolbarTextView = rootView.findViewById(id);
      if (titleToolbarTextView == null) {
        break missingId;
      }

      // The cast of rootView assumes a ConstraintLayout root; all nine fields are guaranteed
      // non-null at this point.
      return new LcFragmentCtaInterstitialBinding((ConstraintLayout) rootView, chatNowButton,
          controlsGroup, ctaToolbar, descriptionTextView, exitChatButton, mainAppBar, progressBar,
          titleTextView, titleToolbarTextView);
    }
    // For example, if exit_chat_button is absent but every earlier ID is present, id still holds
    // R.id.exit_chat_button, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
