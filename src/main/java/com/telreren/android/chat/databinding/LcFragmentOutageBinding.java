/*
 * Binds the outage screen layout: an app bar with the toolbar field outageTooblar and a toolbar
 * title, title, description and link text, and an exit button. inflate, with or without a parent,
 * builds the tree from the layout resource and passes it to bind. bind checks seven children in
 * declaration order and throws a NullPointerException naming the first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.Button;

public final class LcFragmentOutageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The plain TextView import here is the platform class; only linkTextView uses the branding
   * TextView, written fully qualified to avoid the clash.
   */
  @NonNull
  public final TextView descriptionTextView;

  /**
   * Button is the branding-package type, as imported above.
   */
  @NonNull
  public final Button exitChatButton;

  @NonNull
  public final com.telreren.android.chat.ui.branding.TextView linkTextView;

  @NonNull
  public final AppBarLayout mainAppBar;

  /**
   * The field is named after the layout ID outage_tooblar; renaming that ID in the layout requires
   * changing the R.id reference in bind.
   */
  @NonNull
  public final Toolbar outageTooblar;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleToolbarTextView;

  private LcFragmentOutageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionTextView, @NonNull Button exitChatButton,
      @NonNull com.telreren.android.chat.ui.branding.TextView linkTextView,
      @NonNull AppBarLayout mainAppBar, @NonNull Toolbar outageTooblar,
      @NonNull TextView titleTextView, @NonNull TextView titleToolbarTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.exitChatButton = exitChatButton;
    this.linkTextView = linkTextView;
    this.mainAppBar = mainAppBar;
    this.outageTooblar = outageTooblar;
    this.titleTextView = titleTextView;
    this.titleToolbarTextView = titleToolbarTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcFragmentOutageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcFragmentOutageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lc_fragment_outage, parent, false);
    // Attaching is done here rather than by the inflater; a true flag with a null parent throws at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcFragmentOutageBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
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

      id = R.id.link_text_view;
      // The result is assigned to the branding TextView type, so a view of another class with this
      // ID throws ClassCastException here.
      com.telreren.android.chat.ui.branding.TextView linkTextView = rootView.findViewById(id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.main_app_bar;
      AppBarLayout mainAppBar = rootView.findViewById(id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.outage_tooblar;
      Toolbar outageTooblar = rootView.findViewById(id);
      if (outageTooblar == null) {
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

      // All seven lookups have succeeded here; the root must be a ConstraintLayout for this cast
      // to hold.
      return new LcFragmentOutageBinding((ConstraintLayout) rootView, descriptionTextView,
          exitChatButton, linkTextView, mainAppBar, outageTooblar, titleTextView,
          titleToolbarTextView);
    }
    // The message is built from the resource name of the ID that failed, not from the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
