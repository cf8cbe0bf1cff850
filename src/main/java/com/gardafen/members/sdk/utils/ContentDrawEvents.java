package com.gardafen.members.sdk.utils;

import android.graphics.Canvas;

/**
 * Receives a scaled-down copy of a layout's content each time it redraws (for a blurred title bar
 * or a screen transition).
 */
public interface ContentDrawEvents {

    /** The canvas to draw the content into. */
    Canvas onDrawViewBegin();

    void onDrawViewEnd(int croppedWidth, int croppedHeight);

    /** The factor the content is scaled down by. */
    float getScaleDown();

    /** True when no more drawings are wanted. */
    boolean isFinished();

    void setOnTextureViewReadyListener(OnTextureViewReadyListener listener);

    /** Asks the layout for a new drawing. */
    interface OnTextureViewReadyListener {
        void reDraw();
    }
}
