/*
 * Binds the main chat screen layout: a toolbar and app bar with a title, a RecyclerView, a loading
 * spinner, and an input area with a message field, a file label, and attach and send buttons
 * inside two containers. inflate creates the tree from the layout resource and delegates to bind,
 * which resolves eleven child views by ID in a fixed order and throws on the first absent one.
 * Several widgets come from the app's own branding package rather than the framework, so some
 * field types differ from the similarly named platform classes.
 */
package com.telreren.android.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.telreren.android.chat.R;
import com.telreren.android.chat.ui.branding.ImageButton;
import com.telreren.android.chat.ui.branding.ProgressBar;
import com.telreren.android.chat.ui.branding.TextView;

public final class LcFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ImageButton here is the branding-package type imported above, not android.widget.ImageButton;
   * sendImageButton shares it.
   */
  @NonNull
  public final ImageButton attachFileImageButton;

  @NonNull
  public final Toolbar chatToolbar;

  /**
   * This is the branding-package TextView, unlike titleToolbarTextView, which is declared with the
   * fully qualified platform type to avoid the name clash.
   */
  @NonNull
  public final TextView inputFileTextView;

  @NonNull
  public final EditText inputMessageEditText;

  @NonNull
  public final AppBarLayout mainAppBar;

  @NonNull
  public final ProgressBar mainLoadingSpinner;

  @NonNull
  public final RecyclerView mainRecyclerView;

  /**
   * A nested ConstraintLayout found by ID inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout messageContainerConstraintLayout;

  @NonNull
  public final LinearLayout messageContainerLinearLayout;

  @NonNull
  public final ImageButton sendImageButton;

  @NonNull
  public final android.widget.TextView titleToolbarTextView;

  private LcFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton attachFileImageButton, @NonNull Toolbar chatToolbar,
      @NonNull TextView inputFileTextView, @NonNull EditText inputMessageEditText,
      @NonNull AppBarLayout mainAppBar, @NonNull ProgressBar mainLoadingSpinner,
      @NonNull RecyclerView mainRecyclerView,
      @NonNull ConstraintLayout messageContainerConstraintLayout,
      @NonNull LinearLayout messageContainerLinearLayout, @NonNull ImageButton sendImageButton,
      @NonNull android.widget.TextView titleToolbarTextView) {
    this.rootView = rootView;
    this.attachFileImageButton = attachFileImageButton;
    this.chatToolbar = chatToolbar;
    this.inputFileTextView = inputFileTextView;
    this.inputMessageEditText = inputMessageEditText;
    this.mainAppBar = mainAppBar;
    this.mainLoadingSpinner = mainLoadingSpinner;
    this.mainRecyclerView = mainRecyclerView;
    this.messageContainerConstraintLayout = messageContainerConstraintLayout;
    this.messageContainerLinearLayout = messageContainerLinearLayout;
    this.sendImageButton = sendImageButton;
    this.titleToolbarTextView = titleToolbarTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant here takes parent and attachToParent explicitly; this class has no
   * single-argument overload.
   */
  @NonNull
  public static LcFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that adding to parent happens only through the explicit
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.lc_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcFragmentChatBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a matching view anywhere in the
      // tree satisfies this check, not only a direct child.
      id = R.id.attach_file_image_button;
      ImageButton attachFileImageButton = rootView.findViewById(id);
      if (attachFileImageButton == null) {
        break missingId;
      }

      id = R.id.chat_toolbar;
      Toolbar chatToolbar = rootView.findViewById(id);
      if (chatToolbar == null) {
        break missingId;
      }

      id = R.id.input_file_text_view;
      TextView inputFileTextView = rootView.findViewById(id);
      if (inputFileTextView == null) {
        break missingId;
      }

      id = R.id.input_message_edit_text;
      EditText inputMessageEditText = rootView.findViewById(id);
      if (inputMessageEditText == null) {
        break missingId;
      }

      id = R.id.main_app_bar;
      AppBarLayout mainAppBar = rootView.findViewById(id);
      if (mainAppBar == null) {
        break missingId;
      }

      id = R.id.main_loading_spinner;
      // The result is assigned to the branding ProgressBar type. Because findViewById has a
      // generic return, a view of another class with this ID fails with ClassCastException at this
      // assignment.
      ProgressBar mainLoadingSpinner = rootView.findViewById(id);
      if (mainLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.main_recycler_view;
      RecyclerView mainRecyclerView = rootView.findViewById(id);
      if (mainRecyclerView == null) {
        break missingId;
      }

      id = R.id.message_container_constraint_layout;
      ConstraintLayout messageContainerConstraintLayout = rootView.findViewById(id);
      if (messageContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.message_container_linear_layout;
      LinearLayout messageContainerLinearLayout = rootView.findViewById(id);
      if (messageContainerLinearLayout == null) {
        break missingId;
      }

      id = R.id.send_image_button;
      ImageButton sendImageButton = rootView.findViewById(id);
      if (sendImageButton == null) {
        break missingId;
      }

      id = R.id.title_toolbar_text_view;
      android.widget.TextView titleToolbarTextView = rootView.findViewById(id);
      if (titleToolbarTextView == null) {
        break missingId;
      }

      // This is reached only after all eleven checks pass; the root cast expects the layout's top
      // element to be a ConstraintLayout.
      return new LcFragmentChatBinding((ConstraintLayout) rootView, attachFileImageButton,
          chatToolbar, inputFileTextView, inputMessageEditText, mainAppBar, mainLoadingSpinner,
          mainRecyclerView, messageContainerConstraintLayout, messageContainerLinearLayout,
          sendImageButton, titleToolbarTextView);
    }
    // The resource name of the first missing ID, in the form package:type/name, is appended to a
    // fixed message and thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
