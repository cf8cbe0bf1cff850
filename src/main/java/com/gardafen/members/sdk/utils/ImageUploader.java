/*
 * Shows the add-photo options dialog, makes sure camera and storage permissions have been asked
 * for before its choices appear, creates the file a camera photo is saved into, and measures a
 * picked photo's size. showAddPhotoOptions builds the dialog and its radio buttons up front. It
 * adds the buttons to the group and shows the dialog only once permissions are settled, either at
 * once or from the permission-result callback registered on the activity. A MainActivity's
 * doNotShowPinPrompt flag is set true while the dialog or a permission request is pending.
 * Cancelling or receiving the permission result sets it back to false. setUpPhotoFile creates a
 * timestamped temporary JPG in an app-named folder under the public Pictures directory.
 */
package com.gardafen.members.sdk.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Photo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class ImageUploader {
    /**
     * Callback that receives the JSON response of a finished upload.
     */
    public interface OnPhotoUploadCompleteListener {
        void onUploadComplete(JSONObject resp);
    }
    /**
     * takePhotoAction and chooseExistingPhotoAction are run without a null check when their
     * buttons are tapped. chooseFileAction may be null, which hides the file button and uses the
     * plain photo heading. Each action runs before the dialog is dismissed.
     */
    @SuppressLint("NewApi")
    public static void showAddPhotoOptions(final ActivityBase activity, final Runnable takePhotoAction, final Runnable chooseExistingPhotoAction, final Runnable chooseFileAction) {
        final Dialog dialog = activity.createOptionsDialog();

        final boolean isMainActivity = activity instanceof MainActivity;

        if (isMainActivity) {
            ((MainActivity)activity).doNotShowPinPrompt = true;
        }
        TextView titleText = dialog.findViewById(R.id.dialog_title);

        // With a file action, the super-title carries the heading and the title lists file limits.
        // Reassigning titleText moves the accessibility heading role below onto the super-title.
        if (chooseFileAction != null) {
            TextView superTitleText = dialog.findViewById(R.id.dialog_super_title);
            superTitleText.setVisibility(View.VISIBLE);
            superTitleText.setText(ApiInstance.activityHelper.getLocalizedString("Document and Image Upload"));
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ApiInstance.activityHelper.getLocalizedString("Acceptable file types: JPG, JPEG, PNG, GIF, PDF, DOCX, DOC, XLSX, XLS. 15 MB max per file."));
            titleText.setTypeface(TDFonts.mediumFont().inLight().getTypeface());
            titleText.setGravity(Gravity.CENTER_HORIZONTAL);
            titleText = superTitleText;
        }
        else {
            titleText.setText(ApiInstance.activityHelper.getLocalizedString("Add Existing Photo or Take New Photo"));
        }
        // Marks whichever view now holds the heading text as an accessibility heading.
        ViewCompat.setAccessibilityDelegate(titleText, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(final View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setHeading(true);
            }
        });
        // Cancel clears the MainActivity flag before dismissing, undoing the true value set while
        // the dialog was pending.
        TextView cancelButton = dialog.findViewById(R.id.dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).doNotShowPinPrompt = false;
                }
                activity.dismissOptionsDialog();
            }
        });
        final RadioGroup radioGroup = dialog.findViewById(R.id.dialog_radio_group);
        // The buttons are created here but join the group only in the branches below, once it is
        // known which of them may be shown.
        final RadioButton buttonTakePhoto = Misc.createRadioButton(activity);

        buttonTakePhoto.setText(ApiInstance.activityHelper.getLocalizedString("Take Photo"));
        buttonTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoAction.run();
                activity.dismissOptionsDialog();
            }
        });
        final RadioButton buttonChooseExisting = Misc.createRadioButton(activity);
        buttonChooseExisting.setText(ApiInstance.activityHelper.getLocalizedString("Choose Existing Photo"));
        buttonChooseExisting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseExistingPhotoAction.run();
                activity.dismissOptionsDialog();
            }
        });
        // Always created, but labelled, wired and added to the group only when a file action
        // exists.
        final RadioButton buttonChooseFile = Misc.createRadioButton(activity);
        if (chooseFileAction != null) {
            buttonChooseFile.setText(ApiInstance.activityHelper.getLocalizedString("Choose File"));
            buttonChooseFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseFileAction.run();
                    activity.dismissOptionsDialog();
                }
            });
        }

        // Button tint lists need API 21. The same brand colour is used for the disabled and
        // enabled states, with a separate colour while pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ColorStateList stateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled}, //disabled
                            new int[]{android.R.attr.state_pressed}, //pressed
                            new int[]{android.R.attr.state_enabled}  //enabled
                    },
                    new int[] {
                            activity.getResources().getColor(R.color.brandPurpleColor),
                            activity.getResources().getColor(R.color.brandPurpleColorPressed),
                            activity.getResources().getColor(R.color.brandPurpleColor)
                    }
            );
            buttonTakePhoto.setButtonTintList(stateList);
            buttonTakePhoto.invalidate();
            buttonChooseExisting.setButtonTintList(stateList);
            buttonChooseExisting.invalidate();
            if (chooseFileAction != null) {
                buttonChooseFile.setButtonTintList(stateList);
                buttonChooseFile.invalidate();
            }
        }
        // Runtime permissions start at API 23, the first level above LOLLIPOP_MR1. Below it, the
        // else branch shows every button straight away.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            boolean hasStoragePermission = (activity.checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED);
            boolean hasCameraPermission = (activity.checkSelfPermission(
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED);

            // Holds only the permissions not yet granted; an empty list lets the dialog open at
            // once.
            List<String> required_permissions = new ArrayList<>();

            if (!hasCameraPermission) {
                required_permissions.add(Manifest.permission.CAMERA);
            }

            if (!hasStoragePermission) {
                required_permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            String[] perms = required_permissions.toArray(new String[required_permissions.size()]);

            // Runs after the system permission prompt closes. It rechecks the grants itself rather
            // than reading grantResults.
            final RequestPermissionResultCallback resultCallback = new RequestPermissionResultCallback() {
                @Override
                public void onPermissionRequestResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).doNotShowPinPrompt = false;
                    }
                    switch (requestCode) {
                        // Matches the request code passed to requestPermissions below; any other
                        // code is ignored.
                        case 23456: {
                            boolean hasStoragePermission = (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                            boolean hasCameraPermission = (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                            // Storage is required on every path: without it only an error is shown
                            // and the dialog never opens. With storage but no camera, the Take
                            // Photo button is left out.
                            if (!hasStoragePermission) {
                                activity.showError(ApiInstance.activityHelper.getLocalizedString("Permission denial error"));
                            }
                            else {
                                if (!hasCameraPermission) {

                                    if (activity instanceof MainActivity) {
                                        ((MainActivity) activity).doNotShowPinPrompt = true;
                                    }
                                    radioGroup.addView(buttonChooseExisting);
                                    if (chooseFileAction != null) {
                                        radioGroup.addView(buttonChooseFile);
                                    }
                                    dialog.show();
                                }
                                else {
                                    if (activity instanceof MainActivity) {
                                        ((MainActivity) activity).doNotShowPinPrompt = true;
                                    }
                                    radioGroup.addView(buttonTakePhoto);
                                    radioGroup.addView(buttonChooseExisting);
                                    if (chooseFileAction != null) {
                                        radioGroup.addView(buttonChooseFile);
                                    }
                                    dialog.show();
                                }

                            }

                            break;
                        }

                    }
                }
            };

            // Everything is already granted, so all applicable buttons are added and the dialog
            // opens immediately.
            if (perms.length == 0) {
                if (activity instanceof  MainActivity) {
                    ((MainActivity)activity).doNotShowPinPrompt = true;
                }
                radioGroup.addView(buttonTakePhoto);
                radioGroup.addView(buttonChooseExisting);
                if (chooseFileAction != null) {
                    radioGroup.addView(buttonChooseFile);
                }
                dialog.show();
            }
            else {
                if (activity instanceof  MainActivity) {
                    ((MainActivity)activity).doNotShowPinPrompt = true;
                }
                // Registers the callback on the activity, then asks for the missing permissions.
                // The dialog is shown later, from the callback.
                activity.setOnRequestPermissionResultCallback(resultCallback);
                activity.requestPermissions(perms, 23456);

            }
        }
        else {
            if (activity instanceof  MainActivity) {
                ((MainActivity)activity).doNotShowPinPrompt = true;
            }
            radioGroup.addView(buttonTakePhoto);
            radioGroup.addView(buttonChooseExisting);
            if (chooseFileAction != null) {
                radioGroup.addView(buttonChooseFile);
            }
            dialog.show();
        }
    }

    // File fName for taking a photo with the native camera app
    public static String getPhotoFileName() {
        // Uses local time down to the second, so two calls in the same second give the same
        // prefix. createTempFile below still keeps the files apart by adding its own unique part.
        @SuppressLint("SimpleDateFormat") String timeStamp =
                new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return "IMG_" + timeStamp;
    }

    public static File setUpPhotoFile(Activity activity) throws IOException {
        // Creates an empty, uniquely named .JPG file. If getAlbumDir returns null, createTempFile
        // falls back to the system temp directory, and it throws IOException if the file cannot be
        // created.
        return File.createTempFile(getPhotoFileName(), ".JPG", getAlbumDir(activity));
    }

    /**
     * Builds a folder named after the app under the public Pictures directory. mkdirs returns
     * false both on failure and when the folder already exists, hence the exists check; null is
     * returned only if the folder is still missing. When storage is not mounted, the path is
     * logged and returned anyway.
     */
    private static File getAlbumDir(Activity activity) {
        File storageDir = null;

        storageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), activity.getString(R.string.gardafen_app_name));

        if ("mounted".equals(Environment.getExternalStorageState())) {
            if (!storageDir.mkdirs()) {
                if (!storageDir.exists()) {
                    Logger.TDLogE(ImageUploader.class, "failed to create directory");
                    return null;
                }
            }
        } else {
            Logger.TDLogE(ImageUploader.class, "External storage is not mounted READ/WRITE.");
        }

        return storageDir;
    }
    /**
     * Below Q with a path, the size is read from the file, and length() is 0 for a missing file.
     * Otherwise it is the number of bytes read from a freshly opened stream. On failure it returns 0
     * and leaves photo.fileSize unchanged.
     */
    public static long getPhotoFileSize(Context context, Photo photo) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && (photo.pathTo != null)) {
            File photoFile = new File(photo.pathTo);
            photo.fileSize = photoFile.length();
            return photo.fileSize;
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream is = null;
        try {
            is = resolver.openInputStream(photo.uri);
            long size = 0;
            // Counts the whole stream in 8 KB chunks, so the time taken grows with the file size.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                size += read;
            }
            photo.fileSize = size;
        } catch (Exception e) {
            Logger.TDLogE(ImageUploader.class, "error getting file size for uri: "+String.valueOf(photo.uri));
            return 0;
        } finally {
            // Closes the stream on every exit path and ignores close errors.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return photo.fileSize;
    }
}
