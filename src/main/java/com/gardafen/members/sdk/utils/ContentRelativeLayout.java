/*
 * A RelativeLayout that, on request, renders its own contents a second time into an external
 * canvas supplied by a ContentDrawEvents listener. The listener's reDraw callback sets needsRedraw
 * and invalidates on the UI thread. The next draw pass paints normally, then scales and paints the
 * view again into the listener's canvas and reports the scaled size back.
 */
package com.gardafen.members.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class ContentRelativeLayout extends RelativeLayout {

    public ContentRelativeLayout(Context context) {
        super(context);
        // ViewGroups skip their own draw by default; clearing this flag makes the draw override
        // run so the extra render can happen.
        setWillNotDraw(false);
    }

    public ContentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ContentRelativeLayout(Context context, AttributeSet attrs, int defArr) {
        super(context, attrs, defArr);
        setWillNotDraw(false);
    }


    public boolean needsRedraw;
    private ContentDrawEvents contentDrawEvents;
    private Activity activity;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (activity != null && this.needsRedraw && contentDrawEvents != null && !contentDrawEvents.isFinished()) {
            Canvas output = contentDrawEvents.onDrawViewBegin();
            if (output != null) {

                // Example: an output 540 high, a view 1080 high and a scale-down of 1 give 0.5; a
                // scale-down of 2 gives 0.25.
                float sizeRatio = ((float)output.getHeight()/(float)canvas.getHeight())/contentDrawEvents.getScaleDown();

                if (sizeRatio != 1) {
                    output.scale(sizeRatio, sizeRatio);
                }

                output.drawColor(Color.WHITE);

                super.draw(output);

                // Rounded up so the reported size covers any partial pixel of the scaled content.
                int cropedWidth = (int) Math.ceil(canvas.getWidth() * sizeRatio);
                int cropedHeight = (int) Math.ceil(canvas.getHeight() * sizeRatio);

                contentDrawEvents.onDrawViewEnd(cropedWidth, cropedHeight);
            }
            // Reset even when no canvas was supplied, so each reDraw request yields at most one
            // extra render.
            needsRedraw = false;
        }
    }

    public void setContentRendererView(ContentDrawEvents contentDrawEvents, Activity activity) {
        this.contentDrawEvents = contentDrawEvents;
        this.activity = activity;
        this.contentDrawEvents.setOnTextureViewReadyListener(new ContentDrawEvents.OnTextureViewReadyListener() {
            @Override
            public void reDraw() {
                // A detached view has no handler, so the request is dropped.
                if (getHandler() != null) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            needsRedraw = true;
                            invalidate();
                        }
                    });
                }
            }
        });
    }
}
