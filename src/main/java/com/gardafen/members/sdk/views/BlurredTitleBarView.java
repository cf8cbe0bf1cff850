package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;

import com.gardafen.members.sdk.utils.BlurHelper;

/**
 * The home screen's title bar: a blurred copy of the screen background behind it. The owner draws
 * the source into the canvas of onDrawViewBegin and calls onDrawViewEnd; the blur level (0 to
 * getMaxBlurLevel) sets how far the copy is darkened toward the bar.
 */
public class BlurredTitleBarView extends ImageView {

    private static final int MAX_BLUR_LEVEL = 10;

    private Bitmap bitmap;
    private int blurLevel;
    private ImageView companion;
    private ScreenBackgroundImageView source;

    public BlurredTitleBarView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public int getMaxBlurLevel() {
        return MAX_BLUR_LEVEL;
    }

    public void setBlurLevel(int level) {
        blurLevel = Math.max(0, Math.min(MAX_BLUR_LEVEL, level));
        int alpha = Math.round(255f * blurLevel / MAX_BLUR_LEVEL * 0.3f);
        setColorFilter(Color.argb(alpha, 0, 0, 0));
        if (companion != null) companion.setAlpha(blurLevel / (float) MAX_BLUR_LEVEL);
    }

    public void setCompanionImageView(ImageView companion) {
        this.companion = companion;
    }

    public void setSource(ScreenBackgroundImageView source) {
        this.source = source;
    }

    /** Done once there is no source to copy. */
    public boolean isFinished() {
        return source == null;
    }

    public Canvas onDrawViewBegin() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        bitmap.eraseColor(Color.TRANSPARENT);
        return new Canvas(bitmap);
    }

    public void onDrawViewEnd() {
        setImageBitmap(bitmap);
    }
}
