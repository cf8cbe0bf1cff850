/*
 * Binds the reimbursement proof attestation form, a ScrollView root with fifteen required
 * children, to typed public fields. The children are a DittoEditText for the amount, a
 * DittoConstraintLayout and DittoImageView for the image, a set of DittoTextViews, two plain Views
 * and a DittoButton. inflate delegates to bind, which looks up every child by id in alphabetical
 * field order and throws at the first absent one, naming it. The private constructor is reached
 * only from bind after all fifteen lookups succeed, so a built binding never holds a null field.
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
import ditto.DittoConstraintLayout;
import ditto.DittoEditText;
import ditto.DittoImageView;
import ditto.DittoTextView;

public final class FragmentReimbursementProofAttestationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View amountDivider;

  @NonNull
  public final DittoEditText amountInput;

  @NonNull
  public final DittoTextView amountInputError;

  @NonNull
  public final DittoTextView amountText;

  @NonNull
  public final DittoTextView confirmationText;

  @NonNull
  public final DittoTextView disclaimer;

  @NonNull
  public final View divider;

  @NonNull
  public final DittoTextView dollarSignText;

  @NonNull
  public final DittoConstraintLayout imageLayout;

  @NonNull
  public final DittoImageView imageThumbnail;

  @NonNull
  public final DittoTextView proofOfPurchaseText;

  @NonNull
  public final DittoTextView selectAnotherPhotoText;

  @NonNull
  public final DittoTextView selectPhotoText;

  @NonNull
  public final DittoTextView selectPhotoTextError;

  @NonNull
  public final DittoButton submitButton;

  /**
   * Parameters follow the same order as the lookups in bind. Many adjacent parameters share the
   * DittoTextView type, so reordering them here or in bind would still compile and silently swap
   * views, for example amountInputError with amountText.
   */
  private FragmentReimbursementProofAttestationBinding(@NonNull ScrollView rootView,
      @NonNull View amountDivider, @NonNull DittoEditText amountInput,
      @NonNull DittoTextView amountInputError, @NonNull DittoTextView amountText,
      @NonNull DittoTextView confirmationText, @NonNull DittoTextView disclaimer,
      @NonNull View divider, @NonNull DittoTextView dollarSignText,
      @NonNull DittoConstraintLayout imageLayout, @NonNull DittoImageView imageThumbnail,
      @NonNull DittoTextView proofOfPurchaseText, @NonNull DittoTextView selectAnotherPhotoText,
      @NonNull DittoTextView selectPhotoText, @NonNull DittoTextView selectPhotoTextError,
      @NonNull DittoButton submitButton) {
    this.rootView = rootView;
    this.amountDivider = amountDivider;
    this.amountInput = amountInput;
    this.amountInputError = amountInputError;
    this.amountText = amountText;
    this.confirmationText = confirmationText;
    this.disclaimer = disclaimer;
    this.divider = divider;
    this.dollarSignText = dollarSignText;
    this.imageLayout = imageLayout;
    this.imageThumbnail = imageThumbnail;
    this.proofOfPurchaseText = proofOfPurchaseText;
    this.selectAnotherPhotoText = selectAnotherPhotoText;
    this.selectPhotoText = selectPhotoText;
    this.selectPhotoTextError = selectPhotoTextError;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the concrete ScrollView, so callers can scroll it without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentReimbursementProofAttestationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent no layout parameters are generated for the root, so its layout_
    // attributes from XML do not take effect.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReimbursementProofAttestationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the ScrollView itself while the
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_reimbursement_proof_attestation, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReimbursementProofAttestationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each step overwrites id before searching, so at the break id holds exactly the child that
      // failed. With amountText missing, id is the amount_text id and every later child goes
      // unchecked.
      id = R.id.amount_divider;
      View amountDivider = ViewBindings.findChildViewById(rootView, id);
      if (amountDivider == null) {
        break missingId;
      }

      id = R.id.amount_input;
      // A view with this id that is not a DittoEditText fails the assignment with a
      // ClassCastException, instead of reaching the missing-view error.
      DittoEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_input_error;
      DittoTextView amountInputError = ViewBindings.findChildViewById(rootView, id);
      if (amountInputError == null) {
        break missingId;
      }

      id = R.id.amount_text;
      DittoTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.confirmation_text;
      DittoTextView confirmationText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      DittoTextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dollar_sign_text;
      DittoTextView dollarSignText = ViewBindings.findChildViewById(rootView, id);
      if (dollarSignText == null) {
        break missingId;
      }

      id = R.id.image_layout;
      DittoConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_thumbnail;
      DittoImageView imageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageThumbnail == null) {
        break missingId;
      }

      id = R.id.proof_of_purchase_text;
      DittoTextView proofOfPurchaseText = ViewBindings.findChildViewById(rootView, id);
      if (proofOfPurchaseText == null) {
        break missingId;
      }

      id = R.id.select_another_photo_text;
      DittoTextView selectAnotherPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (selectAnotherPhotoText == null) {
        break missingId;
      }

      id = R.id.select_photo_text;
      DittoTextView selectPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoText == null) {
        break missingId;
      }

      id = R.id.select_photo_text_error;
      DittoTextView selectPhotoTextError = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoTextError == null) {
        break missingId;
      }

      id = R.id.submit_button;
      DittoButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found views; the cast assumes the bound root is this
      // layout's ScrollView.
      return new FragmentReimbursementProofAttestationBinding((ScrollView) rootView, amountDivider,
          amountInput, amountInputError, amountText, confirmationText, disclaimer, divider,
          dollarSignText, imageLayout, imageThumbnail, proofOfPurchaseText, selectAnotherPhotoText,
          selectPhotoText, selectPhotoTextError, submitButton);
    }
    // The message ends in the package-qualified name, such as one ending in id/submit_button. The
    // exception type is NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
