/*
 * Sets up a modal for one Photo taken from "photo_data", prefilling its name and choosing how it
 * is previewed. Files whose extension is not PNG, GIF, JPG or JPEG have their preview field turned
 * into a centered web image before super.setupScreenWithData builds the views, so that order must
 * hold. Image files get the Photo set on the built FormImagePreview afterwards. The submit button
 * gets a progress overlay, and an invalid file closes the modal with an error. Submitting, by the
 * "/photo_uploads" action or the "addPhotoToConsult" selector, either hands the photo back to a
 * FormPhotoPicker action or starts a FileUploadTask.
 */
package com.gardafen.members.sdk.controllers;

import android.os.Build;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.ResponseFile;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Photo;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.FileUploadTask;
import com.gardafen.members.sdk.utils.PhotoModalViewControllerAction;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.FormImagePreview;
import com.gardafen.members.sdk.views.FormPhotoPicker;
import com.gardafen.members.sdk.views.FormTextFieldContainer;

/**
 * Uploads the given photo, or hands it back to a photo picker action when one is set.
 */
public final class PhotoModalViewController
        extends BaseViewController
{
    /**
     * A non-null photoUuid relabels the button "Save changes", selects the hand-back path on
     * submit, and is copied onto the photo there.
     */
    public String photoUuid;
    public Photo photo;
    public CallToActionButton submitButton;
    public View progressOverlay;
    public BaseViewController callingController;
    /**
     * When true, submitting also takes the hand-back path, and the flag is passed on to the
     * action.
     */
    public boolean dontUpload;

    private Field nameField;
    private Field typeField;

    /**
     * Evaluated once, when the class is first initialized, so ApiInstance.activityHelper must
     * already be set by then.
     */
    public static final String PHOTO_UPLOAD_ERROR =
            ApiInstance.activityHelper.getLocalizedString("Upload Error");

    public void setupScreenWithData(Screen screenData) {
        photo = (Photo) screenData.data.get("photo_data");
        nameField = Field.getFieldByName(screenData.fields, "photoName");

        // The name field is prefilled only when both the photo and the field exist.
        if (photo != null && nameField != null) {
            nameField.text = photo.title;
            nameField.color = screenData.barColor;
        }

        typeField = Field.getFieldByName(screenData.fields, "ref_attachment_type_cd");

        boolean isApiFile = false;

        // Without "photo_data", or without a path or URI, there is no extension, and the file is
        // checked as invalid below.
        ResponseFile.Extensions extension = photo != null ? photo.getFileExtension(mainAct) : null;

        // A null extension counts as an image here, so isApiFile is true only for a known
        // extension outside the four image types.
        if (extension != null && extension != ResponseFile.Extensions.PNG && extension != ResponseFile.Extensions.GIF &&
                extension != ResponseFile.Extensions.JPG &&
                extension != ResponseFile.Extensions.JPEG) {
            isApiFile = true;
        }

        Field photoPreviewField = Field.getFieldByName(screenData.fields, "photoPreview");

        //Non-image files are previewed with a centered web image icon for their extension
        if (photoPreviewField != null && isApiFile) {
            // An extension whose getExt() returns "pdf" gives the image path
            // "/api/v2/images/pdf_icon.png".
            photoPreviewField.type = "webImage";
            photoPreviewField.params.add("TDFieldOptionTextAlignCenter");
            photoPreviewField.image = "/api/v2/images/" + extension.getExt() + "_icon.png";
            photoPreviewField.text = "{400,400}";
        }

        super.setupScreenWithData(screenData);

        // Only image files get the actual photo, and only after the views exist.
        if (!isApiFile && photo != null && photoPreviewField != null) {
            View photoPreviewFieldView = photoPreviewField.view;

            if (photoPreviewFieldView instanceof FormImagePreview) {
                ((FormImagePreview) photoPreviewFieldView).setPhoto(photo);

                photoPreviewField.view.setContentDescription(
                        ApiInstance.activityHelper.getLocalizedString("Image Preview"));
            }
        }

        Field addToConsultButtonField = Field.getFieldByName(screenData.fields, "addToConsultButton");

        if (addToConsultButtonField != null) {

            View addToConsultButtonView = addToConsultButtonField.view;

            if (addToConsultButtonView instanceof CallToActionButton) {
                submitButton = (CallToActionButton) addToConsultButtonView;

                if (photoUuid != null) {
                    submitButton.setText(ApiInstance.activityHelper.getLocalizedString("Save changes"));
                }

                submitButton.setBackgroundColor(barColor);

                // The tag lookup stops a second overlay from being added when setup runs again on
                // the same button.
                View existingIndicator = submitButton.getField().view.findViewWithTag("image_upload_progress_indicator");

                if (existingIndicator == null) {

                    progressOverlay = new RelativeLayout(activity);

                    int fieldSize = activity.pixDimen(R.dimen.gardafen_call_to_action_button_height);

                    // The overlay starts at zero width and at the button's height, and index 0
                    // places it beneath the button's other children.
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(0, fieldSize);

                    progressOverlay.setLayoutParams(layoutParams);
                    progressOverlay.setTag("image_upload_progress_indicator");
                    progressOverlay.setBackgroundColor(barColor);

                    submitButton.addView(progressOverlay,0);

                } else {
                    progressOverlay = submitButton.getField().view.findViewWithTag("image_upload_progress_indicator");
                }

            }
        }

        // isValidFile also returns false for a null photo; the error runs on the activity handler
        // after 500 ms.
        if (!isValidFile(photo)) {

            activity.getHandler().postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    activity.navigationController.hideModalScreen();

                    activity.showError(
                            ApiInstance.activityHelper.getLocalizedString("Download Error"));
                }
            }, 500);
        }
    }

    /**
     * Below Android 10 (Q), a non-empty path or a URI is enough; from Q onward only a URI counts.
     */
    public boolean isValidFile(Photo photo) {
        if (photo == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return (photo.pathTo != null && !photo.pathTo.isEmpty()) || photo.uri != null;
        } else {
            return photo.uri != null;
        }
    }

    public FormTextFieldContainer getNameFieldView() {
        if (nameField != null && nameField.view != null &&
                nameField.view instanceof FormTextFieldContainer) {
            return (FormTextFieldContainer) nameField.view;
        }

        return null;
    }

    private FormTextFieldContainer getTypeFieldView() {
        if (typeField != null && typeField.view != null &&
                typeField.view instanceof FormTextFieldContainer) {
            return (FormTextFieldContainer) typeField.view;
        }

        return null;
    }

    public void handleAction(Action action, Field field) {
        String actionValue = action.value;

        // Only the exact value "/photo_uploads" submits the photo; every other action goes to the
        // base handler.
        if (actionValue.equals("/photo_uploads")) {
            addPhotoToConsult();
        } else {
            super.handleAction(action, field);
        }
    }

    public void invokeSelector(String selector) {
        if (selector.equals("addPhotoToConsult")) {
            addPhotoToConsult();
        } else {
            super.invokeSelector(selector);
        }
    }

    /**
     * Assumes photo is not null; the chosen attachment type is copied onto it first, whichever
     * path follows.
     */
    private void addPhotoToConsult() {
        if (getTypeFieldView() != null) {
            photo.type = getTypeFieldView().getFieldValue();
        }

        //Delegate is set so we are just getting data back
        if ((photoUuid != null || dontUpload) &&
                screenData.data.get("photo_modal_action_data") instanceof FormPhotoPicker) {
            // The object must be a FormPhotoPicker to reach this point, so the cast relies on
            // FormPhotoPicker being a PhotoModalViewControllerAction.
            PhotoModalViewControllerAction action =
                    (PhotoModalViewControllerAction) screenData.data.get(
                            "photo_modal_action_data");

            // The uuid is overwritten even when it is null, which happens when only dontUpload
            // selected this path.
            photo.uuid = photoUuid;

            if (getNameFieldView() != null) {
                photo.title = getNameFieldView().getFieldValue();
            }

            action.photoModalDidFinishWithImage(photo, dontUpload);
            // The modal is closed by a back press once the photo has been handed back.
            activity.onBackPressed();
        } else {

            // Field values are added to the request only for the screen named "PhotoModal"; other
            // screens upload with urlRequest as it stands.
            if (screenData.name.equals("PhotoModal")) {
                addParamsToUrlRequest(urlRequest);
            }
            // The task gets this controller and so works from its photo, urlRequest and views.
            FileUploadTask fileUploadTask = new FileUploadTask(this);
            fileUploadTask.execute();
        }
    }

    /**
     * The name field is the last input, so its keyboard action is set to Done; nothing happens
     * when that view is missing.
     */
    @Override
    public void setLastFieldActionGo() {
        if (getNameFieldView() != null && getNameFieldView().editTextView != null) {
            getNameFieldView().editTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }
}
