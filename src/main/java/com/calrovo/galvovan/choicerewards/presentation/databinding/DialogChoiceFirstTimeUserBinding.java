/*
 * Wraps the first-time-user choice dialog layout so callers get its buttons, texts and image as
 * typed fields instead of looking each one up. Either inflate entry point builds the view tree and
 * hands the root to bind. bind finds each required child by id in a fixed order and fails with the
 * resource name of the first one that is absent. Instances are created only through bind, and
 * every field is final, so a binding stays tied to the one view tree it was made from.
 */
package com.calrovo.galvovan.choicerewards.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovo.galvovan.choicerewards.presentation.R;

import ditto.DittoButton;
import ditto.DittoTextView;

public final class DialogChoiceFirstTimeUserBinding implements ViewBinding {
    /**
     * Root of the inflated layout; the public choiceDialogParent field holds this same object.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DittoButton choiceDialogCtaButton;

    @NonNull
    public final DittoTextView choiceDialogDescriptionTv;

    @NonNull
    public final DittoButton choiceDialogDismissButton;

    @NonNull
    public final ImageView choiceDialogImageView;

    /**
     * Not looked up by id: bind fills it by casting the root, so it and getRoot() return the same
     * view.
     */
    @NonNull
    public final ConstraintLayout choiceDialogParent;

    @NonNull
    public final DittoTextView choiceDialogTitleTv;

    private DialogChoiceFirstTimeUserBinding(@NonNull ConstraintLayout rootView,
            @NonNull DittoButton choiceDialogCtaButton, @NonNull DittoTextView choiceDialogDescriptionTv,
            @NonNull DittoButton choiceDialogDismissButton, @NonNull ImageView choiceDialogImageView,
            @NonNull ConstraintLayout choiceDialogParent, @NonNull DittoTextView choiceDialogTitleTv) {
        this.rootView = rootView;
        this.choiceDialogCtaButton = choiceDialogCtaButton;
        this.choiceDialogDescriptionTv = choiceDialogDescriptionTv;
        this.choiceDialogDismissButton = choiceDialogDismissButton;
        this.choiceDialogImageView = choiceDialogImageView;
        this.choiceDialogParent = choiceDialogParent;
        this.choiceDialogTitleTv = choiceDialogTitleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChoiceFirstTimeUserBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater builds no layout params for the root, so the root's layout_
        // attributes from the XML are not applied here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChoiceFirstTimeUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this call returns the layout root rather than parent, which is
        // what bind needs; parent is still passed so it can supply layout params, and attaching
        // happens only through the addView below.
        View root = inflater.inflate(R.layout.dialog_choice_first_time_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChoiceFirstTimeUserBinding bind(@NonNull View rootView) {
        // Any missing child breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.choice_dialog_cta_button;
            // findChildViewById is generic, so if a view with this id exists but is not a
            // DittoButton, the assignment throws ClassCastException instead of yielding null.
            DittoButton choiceDialogCtaButton = ViewBindings.findChildViewById(rootView, id);
            if (choiceDialogCtaButton == null) {
                break missingId;
            }

            id = R.id.choice_dialog_description_tv;
            DittoTextView choiceDialogDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (choiceDialogDescriptionTv == null) {
                break missingId;
            }

            id = R.id.choice_dialog_dismiss_button;
            DittoButton choiceDialogDismissButton = ViewBindings.findChildViewById(rootView, id);
            if (choiceDialogDismissButton == null) {
                break missingId;
            }

            id = R.id.choice_dialog_image_view;
            ImageView choiceDialogImageView = ViewBindings.findChildViewById(rootView, id);
            if (choiceDialogImageView == null) {
                break missingId;
            }

            // Cast rather than lookup; if the layout root is not a ConstraintLayout this throws
            // ClassCastException before the title is checked.
            ConstraintLayout choiceDialogParent = (ConstraintLayout) rootView;

            id = R.id.choice_dialog_title_tv;
            DittoTextView choiceDialogTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (choiceDialogTitleTv == null) {
                break missingId;
            }

            return new DialogChoiceFirstTimeUserBinding((ConstraintLayout) rootView, choiceDialogCtaButton,
                    choiceDialogDescriptionTv, choiceDialogDismissButton, choiceDialogImageView, choiceDialogParent,
                    choiceDialogTitleTv);
        }
        // Only the first missing child in check order is reported; for example, with both the CTA
        // button and the title absent, the message names the CTA button's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
