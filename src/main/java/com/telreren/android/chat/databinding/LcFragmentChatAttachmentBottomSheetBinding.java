/*
 * Holds the three buttons of the chat attachment bottom sheet layout along with its
 * ConstraintLayout root. Only the three-argument inflate is offered, which inflates the layout
 * resource and delegates to bind. bind resolves each button by ID and throws if any is absent, so
 * a returned instance always has all three fields set.
 */
package com.telreren.android.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telreren.android.chat.R;

public final class LcFragmentChatAttachmentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton cameraButton;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatButton uploadButton;

  private LcFragmentChatAttachmentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton cameraButton, @NonNull AppCompatImageButton closeButton,
      @NonNull AppCompatButton uploadButton) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.closeButton = closeButton;
    this.uploadButton = uploadButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcFragmentChatAttachmentBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params even though attaching is left to the check
    // below; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.lc_fragment_chat_attachment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LcFragmentChatAttachmentBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource ID for the error message.
    int id;
    missingId: {
      // Lookups run camera, close, upload, and only the first absent view in this order is
      // reported. For example, if close and upload are both missing, the message names close.
      id = R.id.cameraButton;
      AppCompatButton cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      AppCompatButton uploadButton = rootView.findViewById(id);
      if (uploadButton == null) {
        break missingId;
      }

      return new LcFragmentChatAttachmentBottomSheetBinding((ConstraintLayout) rootView, cameraButton,
          closeButton, uploadButton);
    }
    // getResourceName turns the int ID into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
