/*
 * A form field view that lets the user attach up to a limit of photos, shown as picker slots in
 * rows of three. The constructor builds every row and slot up front, and the click listener maps a
 * tapped slot back to a photo index. Tapping a filled slot opens a remove/edit dialog; tapping an
 * empty one goes through PhotoHandler, whose callback opens the photo modal with this view as its
 * action handler. The modal reports back through photoModalDidFinishWithImage, and each change to
 * photosArray is followed by updatePhotos, which refreshes previews and row visibility.
 * getFieldValue and setFieldValue convert photosArray to and from maps.
 */
package com.gardafen.members.sdk.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64OutputStream;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.PhotoModalViewController;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Photo;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.PhotoHandler;
import com.gardafen.members.sdk.utils.PhotoModalViewControllerAction;
import com.gardafen.members.sdk.utils.TDFonts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class FormPhotoPicker extends LinearLayout implements FieldValueHandler, PhotoModalViewControllerAction {

    /**
     * Used when the hidden limit field is absent, empty or not enabled by
     * TDFieldOptionAllowMoreImages; also decides whether the default title label is shown.
     */
    public static int DEFAULT_PHOTO_LIMIT = 3;
    private MainActivity mainAct;
    private Field field;
    private FormTextLabelTextView titleLabel;
    private LinearLayout layoutsContainer;
    /**
     * One horizontal row per three slots, in display order; the click listener and updatePhotos
     * both rely on row i holding slots 3i to 3i+2.
     */
    private ArrayList<LinearLayout> layoutRowsArray = new ArrayList<>();

    private int photoLimit = 3;

    /**
     * Photos in slot order: the photo at position n is previewed in the nth picker, so a slot
     * index from the click listener is also a photosArray index.
     */
    private ArrayList<Photo> photosArray = new ArrayList<>();
    private ArrayList<PhotoPickerImageView> pickersArray = new ArrayList<>();

    private PhotoHandler photoHandler;

    /**
     * Finds the tapped slot's flat index as row * 3 + position in row, e.g. the second slot of the
     * second row gives 1 * 3 + 1 = 4; it stays -1 only if the view is in no row.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int index = -1;
            int i;

            for (i = 0; i < layoutRowsArray.size(); i++) {
                LinearLayout layout = layoutRowsArray.get(i);
                if (layout.indexOfChild(v) != -1) {
                    int layoutPosition = layout.indexOfChild(v);
                    index = i * 3 + layoutPosition;
                    break;
                }
            }

            mainAct.hideError();

            if (((PhotoPickerImageView) v).isPreviewImageSet()) {
                showEditPhotoOptions(index);
            } else {
                photoHandler.updateUploadOptions(field.params.contains("TDFieldOptionShowFilePicker"), field.params.contains("TDFieldOptionSuppressPhotoOptions"));
            }
        }
    };

    public FormPhotoPicker(final MainActivity activity, Field field, final BaseViewController controller) {
        super(activity);
        this.mainAct = activity;
        this.field = field;
        this.field.view = this;

        photoHandler = new PhotoHandler(activity, new PhotoHandler.PhotoAvailabilityHandler() {
            @Override
            public void onPhotoTaken(Photo photo) {
                presentPhotoEditScreen(photo);
            }
        });

        Resources r = this.getResources();

        int horizontalMargin;

        LinearLayout.LayoutParams margins = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        horizontalMargin = r.getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        horizontalMargin = field.isFooter() ? 0 : horizontalMargin;

        float scale = this.getResources().getDisplayMetrics().density;

        int leftMargin = Math.round(field.padding.left * scale);
        int topMargin = Math.round(field.padding.top * scale);
        int rightMargin = Math.round(field.padding.right * scale);
        int bottomMargin = Math.round(field.padding.bottom * scale);

        margins.setMargins(horizontalMargin + leftMargin, topMargin + field.topMargin, horizontalMargin + rightMargin, bottomMargin);
        this.setLayoutParams(margins);
        this.setOrientation(LinearLayout.VERTICAL);

        // The hidden field's text must be a plain integer when the option is set, otherwise
        // Integer.parseInt throws out of the constructor.
        Field hiddenField = Field.getFieldByName(field.screen.hiddenFields, "photo_upload_limit");
        if (hiddenField != null && !hiddenField.text.isEmpty() && field.params.contains("TDFieldOptionAllowMoreImages")) {
            this.photoLimit = Integer.parseInt(hiddenField.text);
        } else {
            this.photoLimit = FormPhotoPicker.DEFAULT_PHOTO_LIMIT;
        }

        String defaultTitle = ApiInstance.activityHelper.getLocalizedString("Share up to %s photos with the doctor", this.photoLimit);
        String title = (field.title != null && field.title.length() > 0) ? field.title : defaultTitle;

        titleLabel = new FormTextLabelTextView(activity);
        titleLabel.setText(title);

        // The label is added only for a non-empty custom title or for the default limit, so a
        // raised limit with no custom title shows no label.
        if ((title.length() > 0 && title.equals(field.title)) || this.photoLimit == FormPhotoPicker.DEFAULT_PHOTO_LIMIT) {
            setTextSize();
            titleLabel.setTextColor(ColorUtils.colorForColorString(activity, "darkGray"));
            this.addView(titleLabel);
        }

        // Round up to compensate if photo limit is not evenly divisible by 3
        final int rowNum = (int) Math.ceil(((double) photoLimit) / 3);

        layoutsContainer = new LinearLayout(activity);
        layoutsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        layoutsContainer.setOrientation(LinearLayout.VERTICAL);
        layoutsContainer.setWeightSum(rowNum);
        this.addView(layoutsContainer);

        int remaining = this.photoLimit;
        // Uses the field's own colour when set, falling back to the screen's bar colour when a
        // screen is attached.
        String colorString = !field.color.isEmpty() ? field.color : field.screen != null ? field.screen.barColor : field.color;
        int pickerColor = ColorUtils.colorForColorString(activity, colorString);

        for (int i = 0; i < rowNum; i++) {
            LinearLayout layout = new LinearLayout(activity);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = Math.round(10 * scale);

            layout.setWeightSum(3);
            layout.setLayoutParams(params);
            layoutRowsArray.add(layout);
            layoutsContainer.addView(layout);

            // photosArray is still empty at construction, so every row after the first starts
            // hidden until updatePhotos reveals it.
            if (i > 0 && photosArray.size() < 3) {
                // Hide all but the top row
                layout.setVisibility(GONE);
            }

            // Fills each row to three slots until the limit is used up, so only the final row can
            // be short.
            while ((layout.getChildCount() < 3) && (remaining > 0)) {
                PhotoPickerImageView pickerView = addPhotoPickerViewToLayout(layout, pickerColor);
                pickersArray.add(pickerView);

                remaining--;

                if (ApiInstance.isAutomatedTesting) {
                    // Read after the picker is added, so the tag is 1-based: the first slot of the
                    // second row gets 3 + 1 = 4.
                    int index = i * 3 + layout.getChildCount(); // Test ID
                    pickerView.setTag(com.gardafen.members.sdk.R.integer.photo_picker_index, index);
                }
            }
        }
    }

    /**
     * Called by the photo modal when the user confirms a photo; for photos sent as base64 the
     * encoding is computed first because duplicates are then matched on its hash rather than on
     * uuid.
     */
    public void photoModalDidFinishWithImage(Photo photo, boolean dontUploadPhoto) {
        // Translate into base64
        if (dontUploadPhoto) {
            getBase64string(photo);
        }

        for (int i = 0; i < photosArray.size(); i++) {
            Photo existingImage = photosArray.get(i);
            if (dontUploadPhoto) {
                // If not uploaded we need to check the image data as path will not matter
                if (existingImage.base64hashCode == photo.base64hashCode) {
                    photosArray.remove(existingImage);
                }
            } else if (existingImage.uuid.equals(photo.uuid)) {
                photosArray.remove(existingImage);
            }
        }

        // Save the unique identifiers
        photosArray.add(photo);

        updatePhotos();
    }

    private void setTextSize() {
        if (titleLabel != null) {
            TDFont.setFont(titleLabel, TDFonts.fieldTitleLabelFont());
        }
    }

    /**
     * The slot added when the row already has two children, the third in the row, gets false for
     * the constructor flag; every other slot gets true.
     */
    public PhotoPickerImageView addPhotoPickerViewToLayout(LinearLayout layout, int pickerColor) {

        if (layout.getChildCount() == 2) {
            PhotoPickerImageView view = new PhotoPickerImageView(mainAct, false, pickerColor);
            view.setOnClickListener(clickListener);
            layout.addView(view);

            return view;
        } else {
            PhotoPickerImageView view = new PhotoPickerImageView(mainAct, true, pickerColor);
            view.setOnClickListener(clickListener);
            layout.addView(view);

            return view;
        }
    }

    /**
     * Fills the first photosArray.size() pickers with previews and resets the rest, then shows
     * enough rows for the photos plus one empty slot to add another.
     */
    private void updatePhotos() {
        int displayedPhotos = photosArray.size(); // How many photos we are viewing
        // One more than the photo count so that one empty slot stays visible while room remains,
        // e.g. two photos give 3.
        int remaining = displayedPhotos + 1;
        // Last known non-zero picker width
        int width = 0;

        for (PhotoPickerImageView view : pickersArray) {
            if (pickersArray.indexOf(view) < photosArray.size()) {

                Photo photo = photosArray.get(pickersArray.indexOf(view));
                if (view.getWidth() != 0) {
                    width = view.getWidth();
                }

                PhotoHandler.setPreviewImage(getContext(), width, view, photo.uri, photo.pathTo);

            } else {
                view.resetPreviewPhoto();
            }
        }

        int rowNum = 0;
        while (remaining > 0 && rowNum < layoutRowsArray.size()) {
            layoutRowsArray.get(rowNum).setVisibility(VISIBLE);

            // Only the last row reached has fewer than four slots left to show; its first
            // remaining % 3 children are made visible, e.g. remaining 2 shows children 0 and 1.
            if (remaining < 4) {
                for (int i = 0; i < remaining % 3; i++) {
                    layoutRowsArray.get(rowNum).getChildAt(i).setVisibility(VISIBLE);
                }
            }

            // In rows after the first, unused trailing slots are made INVISIBLE so they keep their position in the layout
            if (rowNum > 0 && layoutRowsArray.get(rowNum).getChildCount() == 3) {
                if (remaining == 1) {
                    layoutRowsArray.get(rowNum).getChildAt(2).setVisibility(INVISIBLE);
                    layoutRowsArray.get(rowNum).getChildAt(1).setVisibility(INVISIBLE);
                } else if (remaining == 2) {
                    layoutRowsArray.get(rowNum).getChildAt(2).setVisibility(INVISIBLE);
                } else if (remaining == 3) {
                    layoutRowsArray.get(rowNum).getChildAt(2).setVisibility(VISIBLE);
                }
            }

            // Example with four photos and a limit of 6: remaining starts at 5, row 0 is shown
            // with no slot changes, then row 1 gets remaining 2, so children 0 and 1 are shown and
            // child 2 is made invisible.
            remaining -= 3;
            rowNum++;
        }

        // Rows past the last one needed are collapsed.
        while (rowNum < layoutRowsArray.size()) {
            layoutRowsArray.get(rowNum).setVisibility(GONE);
            rowNum++;
        }
    }

    private void presentPhotoEditScreen(Photo photo) {

        // Under automated testing any photo other than the generated testing image is swapped for
        // it; the file-name check is what stops setTestingImage's call back into this method from
        // repeating.
        if (ApiInstance.isAutomatedTesting && (photo.pathTo == null || !photo.pathTo.endsWith(File.separator + "testingimage.png"))) {
            setTestingImage();
        } else {
            // With no modal screen defined the photo is dropped and nothing is shown.
            Screen modalPhotoScreen = ApiInstance.data.getScreenByName("ConsultationPhotoModal");
            if (modalPhotoScreen == null) {
                return;
            }

            // The modal reads the photo and this view from the shared screen data map, and calls
            // photoModalDidFinishWithImage on it when done.
            modalPhotoScreen.data.put("photo_data", photo);
            modalPhotoScreen.data.put("photo_modal_action_data", this);

            PhotoModalViewController modalVC = new PhotoModalViewController();
            modalVC.screenData = modalPhotoScreen;
            modalVC.photoUuid = photo.uuid;
            modalVC.dontUpload = field.params.contains("TDFieldOptionSendBase64");

            // Set the bar color
            String barColor = field.screen.barColor;
            if (barColor != null) {
                modalVC.screenData.barColor = barColor;
            }

            // Presents the modal over whichever controller is already shown in a navigation stack,
            // or from the main navigation controller otherwise.
            BaseViewController baseVC = mainAct.navigationController.presentedViewController;
            if (baseVC == null || baseVC.navigationController == null) {
                mainAct.navigationController.showModalScreen(modalVC, null);
            } else {
                baseVC.navigationController.showModalScreen(modalVC, null);
            }
        }
    }

    @SuppressLint("WrongThread")
    private void setTestingImage() {
        // Writes the bundled logo as a PNG into the testing directory and opens it as if it had
        // just been taken; an IOException leaves no photo added.
        Bitmap bm = BitmapFactory.decodeResource(mainAct.getResources(), R.drawable.plain_gardafen_logo);

        try {
            File file = getTestingDir();
            File filePath = new File(file, "testingimage.png");
            FileOutputStream out = new FileOutputStream(filePath);
            // The quality value has no effect for PNG output, which is lossless.
            bm.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();

            Photo testingPhoto = new Photo(filePath.getAbsolutePath(), "", null);
            presentPhotoEditScreen(testingPhoto);
        } catch (IOException ignored) {

        }
    }

    /**
     * The index is the flat slot index from the click listener, used directly as a position in
     * photosArray.
     */
    private void showEditPhotoOptions(final int index) {

        final Dialog dialog = mainAct.createOptionsDialog();
        TextView titleLabel;

        // The dialog's title, cancel and radio group views are looked up after show(), and the
        // title is hidden because only the options are wanted.
        dialog.show();
        titleLabel = dialog.findViewById(R.id.dialog_title);
        titleLabel.setVisibility(GONE);

        TextView cancelLabel = dialog.findViewById(R.id.dialog_cancel);
        cancelLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainAct.dismissOptionsDialog();
            }
        });

        RadioGroup radioGroup = dialog.findViewById(R.id.dialog_radio_group);

        RadioButton removeView = Misc.createRadioButton(mainAct);
        removeView.setText(ApiInstance.activityHelper.getLocalizedString("Remove Photo"));
        removeView.setTextColor(getResources().getColor(R.color.radio_button_red));
        removeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                photosArray.remove(index);
                updatePhotos();
                mainAct.dismissOptionsDialog();
            }
        });
        radioGroup.addView(removeView);

        if (!field.params.contains("TDFieldOptionDisableEdit")) {
            RadioButton editButton = Misc.createRadioButton(mainAct);
            editButton.setText(ApiInstance.activityHelper.getLocalizedString("Edit Photo"));
            editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    presentPhotoEditScreen(photosArray.get(index));
                    mainAct.dismissOptionsDialog();
                }
            });
            radioGroup.addView(editButton);
        }
    }

    /**
     * Streams the file in 10 KiB chunks through a Base64 encoder into memory, then stores the text
     * and its hash on the photo; on any failure the error is logged and the photo's previous
     * base64 values stay as they were.
     */
    public void getBase64string(Photo photo) {
        InputStream inputStream = null;
        try {
            File file = new File(photo.pathTo);
            inputStream = new FileInputStream(file.getAbsolutePath());
            byte[] buffer = new byte[10240];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Base64.DEFAULT inserts line breaks into the output, so the stored text is
            // multi-line.
            Base64OutputStream b64os = new Base64OutputStream(baos, android.util.Base64.DEFAULT);
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                b64os.write(buffer, 0, bytesRead);
            }
            // The encoder is closed before the buffer is read because closing writes out the final
            // encoded bytes and padding.
            b64os.close();
            photo.base64 = baos.toString();
            photo.base64hashCode = photo.base64.hashCode();
        } catch (Exception e) {
            Logger.TDLogE(this, "error encoding base64");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public Object getFieldValue() {
        return getFieldValue(false);
    }

    public ArrayList<Photo> getPhotosArray() {
        return photosArray;
    }

    /**
     * Returns a single-entry map keyed by the field name, e.g. {"photos": [{"uuid": "",
     * "description": ""}]} for one photo with no uuid or title; uri, image path and base64 appear
     * per photo only when present, requested or enabled.
     */
    public HashMap getFieldValue(boolean includeImage) {
        ArrayList<HashMap> photos = new ArrayList<>();

        for (Photo photo : photosArray) {
            String uuid = photo.uuid == null ? "" : photo.uuid;
            String description = photo.title == null ? "" : photo.title;
            HashMap<String, Object> photoDict = new HashMap<>();
            photoDict.put("uuid", uuid);
            photoDict.put("description", description);

            if (photo.uri != null) {
                photoDict.put("uri", photo.uri);
            }

            if (includeImage) {
                photoDict.put("image", photo.pathTo);
            }

            if (field.params.contains("TDFieldOptionSendBase64") && photo.base64 != null) {
                photoDict.put("image_base64", photo.base64);
            }

            photos.add(photoDict);
        }

        HashMap hm = new HashMap();
        hm.put(field.name, photos);

        return hm;
    }

    @SuppressWarnings("unchecked")
    public void setFieldValue(Object value) {
        if (!(value instanceof HashMap)) {
            return;
        }

        HashMap fieldDict = (HashMap) value;

        Object attachedImages = fieldDict.get("attached_images");

        if (!(attachedImages instanceof ArrayList)) {
            return;
        }

        for (HashMap hash : (ArrayList<HashMap>) attachedImages) {
            Photo photo = new Photo((String) hash.get("image"), (String) hash.get("description"), (String) hash.get("uuid"));
            Object uri = hash.get("uri");

            if (uri instanceof Uri) {
                photo.uri = (Uri) uri;
            }

            photosArray.add(photo);
        }

        // Previews need a measured width, so the refresh waits for the first layout pass that
        // gives the container a non-zero width and then removes the listener so it runs once.
        layoutsContainer.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (layoutsContainer.getWidth() != 0) {
                    updatePhotos();
                    layoutsContainer.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(R.dimen.gardafen_form_photo_picker_bottom_margin);
    }

    public Field getField() {
        return this.field;
    }

    public void conditionalFieldAction() {

    }

    public void onConfigurationChanged() {
        setTextSize();
    }

    /**
     * Returns a brand-named folder under public Documents, or Downloads before KitKat, or null
     * when external storage is not mounted or the folder cannot be created.
     */
    public static File getTestingDir() {
        String folderName = Environment.DIRECTORY_DOWNLOADS;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            folderName = Environment.DIRECTORY_DOCUMENTS;
        }

        File file = new File(Environment.getExternalStoragePublicDirectory(folderName), ApiInstance.activityHelper.getDisplayBrand() + " Documents");
        if (! Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        } else {
            // mkdirs returns false for an existing folder too, so the existence check is what
            // separates that case from a real failure.
            if (!file.mkdirs() && !file.exists()) {
                return null;
            }
        }

        return file;
    }
}
