/*
 * Binds the view_healthprofile_user layout, rooted at a ConstraintLayout, to five typed child
 * views. inflate inflates the layout and hands the root to bind. bind looks up the five ids in
 * order and either builds the binding or throws a NullPointerException naming the first missing
 * id. All fields are set once in the private constructor and never change.
 */
package com.calrovo.galvovan.healthprofile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.healthprofile.presentation.R;

import ditto.DittoImageView;
import ditto.DittoTextView;

public final class ViewHealthprofileUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final DittoImageView avatarEditIcon;

  @NonNull
  public final ProgressBar pgLoader;

  @NonNull
  public final DittoTextView txtPlaceholder;

  @NonNull
  public final DittoTextView txtUserName;

  private ViewHealthprofileUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull DittoImageView avatarEditIcon,
      @NonNull ProgressBar pgLoader, @NonNull DittoTextView txtPlaceholder,
      @NonNull DittoTextView txtUserName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarEditIcon = avatarEditIcon;
    this.pgLoader = pgLoader;
    this.txtPlaceholder = txtPlaceholder;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise the root is attached with
   * parent.addView after inflation, which fails on a null parent.
   */
  @NonNull
  public static ViewHealthprofileUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_healthprofile_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHealthprofileUserBinding bind(@NonNull View rootView) {
    // Each missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Lookup order decides which id is reported. With avatar and avatar_edit_icon present but
      // pgLoader absent, the message names pgLoader.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_edit_icon;
      DittoImageView avatarEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarEditIcon == null) {
        break missingId;
      }

      id = R.id.pgLoader;
      ProgressBar pgLoader = ViewBindings.findChildViewById(rootView, id);
      if (pgLoader == null) {
        break missingId;
      }

      id = R.id.txtPlaceholder;
      DittoTextView txtPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaceholder == null) {
        break missingId;
      }

      id = R.id.txt_userName;
      DittoTextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new ViewHealthprofileUserBinding((ConstraintLayout) rootView, avatar, avatarEditIcon,
          pgLoader, txtPlaceholder, txtUserName);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into the readable
    // package-qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
