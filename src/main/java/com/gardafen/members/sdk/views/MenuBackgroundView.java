/*
 * Acts as a drawing target. onDrawViewBegin hands out a canvas over a reused bitmap, the caller
 * draws the screen into it, and onDrawViewEnd darkens the bitmap and sets it as the background.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.gardafen.members.sdk.utils.ContentDrawEvents;

/**
 * The backdrop of the side menu: a darkened, scaled-down copy of the screen behind the menu,
 * redrawn whenever that screen changes. It slides in and out with the menu.
 */
public class MenuBackgroundView extends View implements ContentDrawEvents {

    private static final float SCALE_DOWN = 4f;

    private Bitmap bitmap;
    private OnTextureViewReadyListener readyListener;

    public MenuBackgroundView(Context context) {
        super(context);
    }

    public MenuBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Canvas onDrawViewBegin() {
        // Each side is divided by SCALE_DOWN, so a 1080 by 1920 view gets a 270 by 480 bitmap. The
        // floor of 1 keeps createBitmap from getting a zero size before layout.
        int w = Math.max(1, Math.round(getWidth() / SCALE_DOWN));
        int h = Math.max(1, Math.round(getHeight() / SCALE_DOWN));
        if (bitmap == null || bitmap.getWidth() != w || bitmap.getHeight() != h) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Areas the caller leaves undrawn end up white rather than transparent.
        bitmap.eraseColor(Color.WHITE);
        return new Canvas(bitmap);
    }

    @Override
    public void onDrawViewEnd(int croppedWidth, int croppedHeight) {
        // An alpha of 0x66 is 102 of 255, so black at 40% opacity is laid over the drawn copy.
        new Canvas(bitmap).drawColor(0x66000000);
        setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    @Override
    public float getScaleDown() {
        return SCALE_DOWN;
    }

    /** Copies are wanted while the view is shown. */
    @Override
    public boolean isFinished() {
        return getVisibility() != VISIBLE;
    }

    @Override
    public void setOnTextureViewReadyListener(OnTextureViewReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size leaves the old copy the wrong shape, so the drawer is asked to draw again.
        if (readyListener != null) readyListener.reDraw();
    }
}
