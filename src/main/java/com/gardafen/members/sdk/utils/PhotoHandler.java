package com.gardafen.members.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.Photo;

import java.io.InputStream;
import java.util.UUID;

/**
 * Gets a photo for a photo field: opens the picker (images, or any document with the file picker
 * option), and hands the chosen one to the field as a Photo.
 */
public class PhotoHandler {

    public interface PhotoAvailabilityHandler {
        void onPhotoTaken(Photo photo);
    }

    static final int REQUEST_PICK = 4201;

    private final ActivityBase activity;
    private final PhotoAvailabilityHandler handler;

    public PhotoHandler(ActivityBase activity, PhotoAvailabilityHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /** Opens the picker: documents when showFilePicker, else images; nothing when suppressed. */
    public void updateUploadOptions(boolean showFilePicker, boolean suppressPhotoOptions) {
        if (suppressPhotoOptions && !showFilePicker) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(showFilePicker ? "*/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.setActivityResultCallback((requestCode, resultCode, data) -> {
            if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
            Photo photo = new Photo(null, "", UUID.randomUUID().toString());
            photo.uri = data.getData();
            handler.onPhotoTaken(photo);
        });
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Shows the photo (from its uri, else its path) scaled down to about width pixels; false when
     * there is nothing to show yet.
     */
    public static boolean setPreviewImage(Context context, int width, ImageView view, Uri uri, String path) {
        if (width <= 0 || (uri == null && (path == null || path.isEmpty()))) return false;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            decode(context, uri, path, bounds);
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= width) sample *= 2;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = decode(context, uri, path, opts);
            if (bitmap == null) return false;
            view.setImageBitmap(bitmap);
            return true;
        } catch (Exception e) {
            Logger.TDLogE(PhotoHandler.class, "setPreviewImage: " + e.getMessage());
            return false;
        }
    }

    private static Bitmap decode(Context context, Uri uri, String path, BitmapFactory.Options opts) throws Exception {
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        }
        return BitmapFactory.decodeFile(path, opts);
    }
}
