/*
 * Keeps a half-resolution snapshot of the content beneath a GL texture view. Through
 * ContentDrawEvents, a caller takes a canvas from onDrawViewBegin, draws into the snapshot, then
 * calls onDrawViewEnd, which requests a redraw. The factor is exposed through getScaleDown.
 * prepareGL hands control to the ready listener, drawGLContent only clears the surface to white,
 * and cleanUp releases the bitmap.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import com.gardafen.members.sdk.utils.ContentDrawEvents;

/**
 * The PIN screen's reveal: the content under it is drawn into a half-size bitmap each time it
 * changes, and the view's GL surface is cleared to the background while the logo (named by
 * logoResourceName) shows.
 */
public class TransitionView extends GLTextureView implements ContentDrawEvents {

    /**
     * Divisor for each side of the snapshot, so 2 gives a quarter of the pixels.
     */
    private static final float SCALE_DOWN = 2f;

    private final String logoResourceName;
    private Bitmap content;
    private OnTextureViewReadyListener readyListener;

    public TransitionView(Context context, String logoResourceName) {
        super(context);
        this.logoResourceName = logoResourceName;
    }

    public String getLogoResourceName() {
        return logoResourceName;
    }

    @Override
    public Canvas onDrawViewBegin() {
        // A 1081 px wide view gives round(540.5) = 541. The floor of 1 keeps createBitmap from
        // getting a zero size before layout.
        int w = Math.max(1, Math.round(getWidth() / SCALE_DOWN));
        int h = Math.max(1, Math.round(getHeight() / SCALE_DOWN));
        // The bitmap is reused while its size still matches, so only a resize allocates.
        if (content == null || content.getWidth() != w || content.getHeight() != h) {
            content = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Wipes the previous frame, so its pixels can't show through transparent parts of the new
        // drawing.
        content.eraseColor(Color.WHITE);
        return new Canvas(content);
    }

    @Override
    public void onDrawViewEnd(int croppedWidth, int croppedHeight) {
        reDraw();
    }

    @Override
    public float getScaleDown() {
        return SCALE_DOWN;
    }

    @Override
    public void setOnTextureViewReadyListener(OnTextureViewReadyListener listener) {
        this.readyListener = listener;
    }

    @Override
    protected void prepareGL() {
        // Runs once GL is prepared; with no listener set, it does nothing.
        if (readyListener != null) readyListener.reDraw();
    }

    @Override
    void drawGLContent() {
        GLES20.glClearColor(1f, 1f, 1f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    protected void cleanUp() {
        // Recycled and nulled, so the next onDrawViewBegin allocates a new bitmap.
        if (content != null) {
            content.recycle();
            content = null;
        }
    }
}
