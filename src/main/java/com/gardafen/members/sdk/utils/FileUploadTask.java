/*
 * Uploads the photo held by a PhotoModalViewController as a multipart API call on a background
 * thread. It draws a progress bar over the submit button and then routes the server's JSON reply
 * back to the controller. onPreExecute checks the photo and its size, turns off global interaction
 * and dims the submit button. doInBackground makes the upload and stores the reply in response.
 * onPostExecute or onCancelled turns interaction back on and restores the button, and progress
 * goes from the upload callback through publishProgress into onProgressUpdate, which resizes
 * pmvc.progressOverlay against the button width taken before the upload.
 */
package com.gardafen.members.sdk.utils;

import android.os.AsyncTask;
import android.util.Pair;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.PhotoModalViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.views.FormPhotoPicker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HashMap arguments given to execute are never read; the URL, photo and request params all
 * come from pmvc.
 */
public class FileUploadTask extends AsyncTask<HashMap, Integer, Boolean> {
    /**
     * Width of the submit button's view in pixels, read in onPreExecute; it stays 0 when there is
     * no submit button, so the overlay width is then 0 for every percentage.
     */
    private int buttonSize;
    private PhotoModalViewController pmvc;
    /**
     * Reply of the multipart call, where first says whether it succeeded and second is expected to
     * be the JSONObject body; written in doInBackground and read in onPostExecute, and null if the
     * call was never made.
     */
    private Pair<Boolean, ?> response;
    /**
     * Byte size of the photo, set in onPreExecute and used as the divisor of the percentage
     * published during the upload.
     */
    private long totalSize;
    /**
     * Last percentage drawn; starting at -1 makes the first published value always redraw.
     */
    private int lastUpdate = -1;
    public FileUploadTask(PhotoModalViewController pmvc){
        this.pmvc = pmvc;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Progress callbacks can repeat the same percentage many times, so the layout is only
        // touched when the integer value changes.
        if (lastUpdate != (int) values[0]) {
            lastUpdate = (int) values[0];
            int w;
            // At 100 the overlay takes the exact button width instead of a scaled value, so the
            // finished bar covers the whole button.
            if (lastUpdate == 100) {
                w = buttonSize;
            } else {
                w = (int)((lastUpdate) * (double)(buttonSize/100));
            }
            // Both the layout width and the minimum width are set before invalidate asks for a
            // redraw.
            pmvc.progressOverlay.getLayoutParams().width = w;
            pmvc.progressOverlay.setMinimumWidth(w);
            pmvc.progressOverlay.invalidate();
        }
    }

    @Override
    protected void onPreExecute() {
        // Turns off global interaction for the whole upload. onPostExecute, or onCancelled when the
        // upload is refused, turns it back on.
        ApiInstance.userInteractionEnabled = false;
        super.onPreExecute();
        // An invalid photo skips all setup and cancels at once; cancelling here makes AsyncTask
        // finish through onCancelled instead of onPostExecute.
        if (pmvc.isValidFile(pmvc.photo)) {
            buttonSize = 0;
            if (pmvc.submitButton != null) {
                pmvc.submitButton.setClickable(false);
                // The width is read here on the UI thread because onProgressUpdate needs it to
                // size the overlay.
                buttonSize = pmvc.submitButton.getField().view.getWidth();
                pmvc.submitButton.getField().view.setBackgroundColor(pmvc.barColor);
                // Alpha 155 dims the button while uploading. onPostExecute or onCancelled restores
                // 255.
                pmvc.submitButton.getField().view.getBackground().setAlpha(155);
                pmvc.submitButton.startActivityIndicatorView();
            }
            // The title typed in the name field is copied onto the photo before the upload starts.
            if (pmvc.getNameFieldView() != null) {
                pmvc.photo.title = pmvc.getNameFieldView().getFieldValue();
            }
            totalSize = ImageUploader.getPhotoFileSize(pmvc.mainAct, pmvc.photo);
            // Integer division truncates to whole megabytes: 16,777,216 bytes gives 16 and is
            // refused, while any size under 16 MiB gives at most 15 and passes.
            if ((totalSize / 1024 / 1024) > 15) {
                cancel(true);
                pmvc.activity.navigationController.hideModalScreen();
                pmvc.activity.showError(ApiInstance.activityHelper.getLocalizedString("File size must be less then 15mb"));
            }
        }
        else {
            cancel(true);
            pmvc.activity.navigationController.hideModalScreen();
            pmvc.activity.showError(ApiInstance.activityHelper.getLocalizedString("Upload Error"));
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        ApiInstance.userInteractionEnabled = true;
        restoreSubmitButton();
    }

    @Override
    protected Boolean doInBackground(HashMap... params) {
        Thread.currentThread().setName("td__PhotoUploadTask");
        // The photo is checked again here; on failure false is returned and onPostExecute shows
        // the generic upload error.
        if(pmvc.isValidFile(pmvc.photo)) {
            String url = pmvc.screenData.action.value;
            // A missing or empty screen action falls back to the relative endpoint photo_uploads.
            if (url == null || url.isEmpty()) url = "photo_uploads";

            // Extra request params are taken from the controller only when the screen has an
            // attachment_type_cd field.
            if (Field.getFieldByName(pmvc.screenData.fields, "attachment_type_cd") != null) {
                pmvc.urlRequest.addParamsFromBaseViewController(pmvc);
            }

            // Blocks until the upload ends, and each progress callback turns bytes sent into a
            // whole percentage: 512 KB sent of a 2 MB file publishes 25.
            response = ApiInstance.gardafenAPI.makeMultiPartApiCall(url, pmvc.photo, pmvc.urlRequest.params,
                    progress -> publishProgress((int) ((progress / (float) totalSize) * 100)));
            // True only means the call was made; whether it worked is read from response in
            // onPostExecute.
            return true;
        } else
            return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Interaction comes back on for every outcome, before any branch can show an error.
        ApiInstance.userInteractionEnabled = true;
        pmvc.progressOverlay.announceForAccessibility("Upload complete");
        // When the screen carries photo_modal_action_data, the result goes to that action;
        // otherwise the reply is handled below for the calling controller.
        if(success && pmvc.screenData.data.get("photo_modal_action_data") instanceof FormPhotoPicker) {
            PhotoModalViewControllerAction action = (PhotoModalViewControllerAction) pmvc.screenData.data.get("photo_modal_action_data");

            if (response != null && response.first) {
                JSONObject jsonResponse = (JSONObject) response.second;

                if (jsonResponse != null) {
                    try {
                        // The server's data.uuid is stored on the photo and the title refreshed
                        // before the action gets the photo along with pmvc.dontUpload.
                        pmvc.photo.uuid = jsonResponse.getJSONObject("data").getString("uuid");
                        if (pmvc.getNameFieldView() != null)
                            pmvc.photo.title = pmvc.getNameFieldView().getFieldValue();
                        action.photoModalDidFinishWithImage(pmvc.photo, pmvc.dontUpload);
                    } catch (JSONException e) {
                        Logger.TDLogE(this, "error uploading photo: " + e.getMessage());
                        pmvc.activity.showError(PhotoModalViewController.PHOTO_UPLOAD_ERROR);
                    }

                    // The modal is closed even after a JSON error, once that error has been shown.
                    pmvc.activity.onBackPressed();
                } else {
                    pmvc.activity.showError(PhotoModalViewController.PHOTO_UPLOAD_ERROR);
                }
            } else {
                pmvc.activity.showError(PhotoModalViewController.PHOTO_UPLOAD_ERROR);
            }
        } else if (success) {
            if (response != null && response.first) {
                if (response.second != null) {
                    JSONObject jsonResponse = (JSONObject) response.second;
                    // A reply with a data object carries the uuid directly; one without it is read
                    // as a screens array, and the data of its first screen is passed to a
                    // listening calling controller.
                    if (jsonResponse.has("data")) {
                        try {
                            pmvc.photo.uuid = ((JSONObject) response.second).getJSONObject("data").getString("uuid");
                            if (pmvc.getNameFieldView() != null)
                                pmvc.photo.title = pmvc.getNameFieldView().getFieldValue();
                        } catch (JSONException e) {
                            Logger.TDLogE(this, "error uploading photo: " + e.getMessage());
                            pmvc.activity.showError(PhotoModalViewController.PHOTO_UPLOAD_ERROR);
                        }

                        pmvc.activity.onBackPressed();
                    } else {
                        JSONObject data = null;
                        try {
                            // data stays null unless the calling controller is an
                            // OnPhotoUploadCompleteListener and the screens path parses; a null
                            // data falls back to closing the modal.
                            if (pmvc.callingController instanceof ImageUploader.OnPhotoUploadCompleteListener)
                                data = ((JSONObject) response.second).getJSONArray("screens").getJSONObject(0).getJSONObject("data");
                        } catch (Exception e) {
                            Logger.TDLogE(this, "error uploading photo: " + e.getMessage());
                            pmvc.activity.showError(ApiInstance.activityHelper.getLocalizedString("Upload Error"));
                        }

                        if (data != null) {
                            ((ImageUploader.OnPhotoUploadCompleteListener) pmvc.callingController).onUploadComplete(data);
                        } else {
                            pmvc.activity.onBackPressed();
                        }
                    }
                } else {
                    pmvc.activity.showError(ApiInstance.activityHelper.getLocalizedString("Upload Error"));
                }
            } else {
                pmvc.activity.showError(ApiInstance.activityHelper.getLocalizedString("Upload Error"));
            }
        } else {
            pmvc.activity.showError(ApiInstance.activityHelper.getLocalizedString("Upload Error"));
        }

        // Runs after every branch, so the button is usable again whatever the outcome.
        restoreSubmitButton();
    }

    /**
     * Undoes the button changes made in onPreExecute; shared by onPostExecute and onCancelled, and
     * does nothing when there is no submit button.
     */
    private void restoreSubmitButton() {
        if (pmvc.submitButton != null) {
            pmvc.submitButton.getField().view.setBackgroundColor(pmvc.barColor);
            pmvc.submitButton.getField().view.getBackground().setAlpha(255);
            pmvc.submitButton.setClickable(true);
            pmvc.submitButton.stopActivityIndicatorView();
        }
    }
}
