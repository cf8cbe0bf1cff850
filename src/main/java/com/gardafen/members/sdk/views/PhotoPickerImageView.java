/*
 * Shows a square add-photo tile with a placeholder icon on a solid color until a bitmap is set,
 * then shows that image cropped to fill. Touch feedback depends on that state: a highlight
 * background for the placeholder, a translucent white tint over a set image. setImageBitmap and
 * resetPreviewPhoto switch the state flag and the accessibility wording between add and edit.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.utils.ColorUtils;

public final class PhotoPickerImageView extends ImageView {
    int color;
    int highlightColor;
    boolean previewImageSet;

    public PhotoPickerImageView(Context context, boolean shouldSetRightMargin, int color) {
        super(context);

        // Width 0 with weight 1 shares the row's width among sibling tiles; onMeasure then makes
        // the height equal to that width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 200);
        params.weight = 1.0f;
        if (shouldSetRightMargin) {
            // A 20dp gap, e.g. 40 px at density 2.0.
            params.rightMargin = Math.round(20.0f * getResources().getDisplayMetrics().density);
        }

        setLayoutParams(params);

        this.color = color;
        this.highlightColor = ColorUtils.getHighlightColor(color);
        this.setBackgroundColor(this.color);

        resetPreviewPhoto();

        setContentDescription(ApiInstance.activityHelper.getLocalizedString("Add Photo Button.") + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (previewImageSet) {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // While pressed, a translucent white lies over the photo; other actions set a
                // color with zero alpha, which leaves the photo as it is.
                setColorFilter(0x50FFFFFF);
            } else {
                setColorFilter(0xFFFFFF);
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                this.setBackgroundColor(highlightColor);
            } else {
                this.setBackgroundColor(color);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // CENTER_CROP fills the square with the photo, while the placeholder uses CENTER_INSIDE so
        // the icon is not scaled up.
        setScaleType(ScaleType.CENTER_CROP);
        super.setImageBitmap(bm);
        // Set after the image is applied, so onTouchEvent switches to tint feedback.
        previewImageSet = true;

        setContentDescription(ApiInstance.activityHelper.getLocalizedString("Add Photo Button, populated.") + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to edit."));
    }

    public void resetPreviewPhoto() {
        setImageResource(R.drawable.icn_add_photo_white);
        setScaleType(ScaleType.CENTER_INSIDE);
        previewImageSet = false;

        setContentDescription(ApiInstance.activityHelper.getLocalizedString("Add Photo Button.") + " " + ApiInstance.activityHelper.getLocalizedString("Double tap to activate."));
    }

    public boolean isPreviewImageSet() {
        return previewImageSet;
    }
}
