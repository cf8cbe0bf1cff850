package com.gardafen.members.sdk.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.opentok.android.BaseVideoRenderer;

import java.nio.ByteBuffer;

/**
 * Shows the member's own camera in the video room: a small view the member can drag, revealed
 * (onReveal) when the first frame arrives; a tap shows or hides the room's control buttons.
 */
public class PublisherViewVideoRenderer extends BaseVideoRenderer {

    public float[] revealStartLocation;
    public Runnable onStartDraggingEvent;

    private final FrameLayout container;
    private final ImageView frameView;
    private final Runnable onReveal;
    private final VideoEventListener eventListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean revealed;
    private boolean controlButtonsHidden = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public PublisherViewVideoRenderer(Context context, Runnable onReveal, VideoEventListener eventListener) {
        this.onReveal = onReveal;
        this.eventListener = eventListener;
        container = new FrameLayout(context);
        // A square preview of 100 dp over the provider's video.
        int side = Math.round(100 * context.getResources().getDisplayMetrics().density);
        container.setLayoutParams(new FrameLayout.LayoutParams(side, side));
        // The waiting room's status text hands accessibility focus on to the preview by its id.
        container.setId(View.generateViewId());
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(frameView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = e.getRawX();
                lastY = downY = e.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger that stays within the touch slop still taps.
                if (!dragging && Math.hypot(e.getRawX() - downX, e.getRawY() - downY) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) return true;
                if (!dragging && onStartDraggingEvent != null) onStartDraggingEvent.run();
                dragging = true;
                v.setTranslationX(v.getTranslationX() + e.getRawX() - lastX);
                v.setTranslationY(v.getTranslationY() + e.getRawY() - lastY);
                lastX = e.getRawX();
                lastY = e.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap that is no drag is the view's click: the room shows or hides its buttons.
                if (!dragging) v.performClick();
                return true;
            default:
                return false;
        }
    }

    public boolean areControlButtonsHidden() {
        return controlButtonsHidden;
    }

    public void setControlButtonsHidden(boolean hidden) {
        controlButtonsHidden = hidden;
    }

    /** The side of the square preview, in pixels. */
    public float getViewSize() {
        return Math.max(container.getWidth(), container.getHeight());
    }

    public void hideView() {
        main.post(() -> container.setVisibility(View.GONE));
    }

    @Override
    public void onFrame(Frame frame) {
        if (frame == null) return;
        int w = frame.getWidth();
        int h = frame.getHeight();
        ByteBuffer y = frame.getBuffer();
        if (w <= 0 || h <= 0 || y == null) return;
        // Grey picture from the luma plane.
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length && i < y.limit(); i++) {
            int l = y.get(i) & 0xff;
            pixels[i] = 0xff000000 | (l << 16) | (l << 8) | l;
        }
        final Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        frame.recycle();
        main.post(() -> {
            frameView.setImageBitmap(bitmap);
            if (!revealed) {
                revealed = true;
                moveToPlace();
                // The reveal fades the room's buttons in: they are shown.
                controlButtonsHidden = false;
                if (eventListener != null) eventListener.onEvent(VideoEventListener.EventType.INFO, "publisher preview revealed");
                if (onReveal != null) onReveal.run();
            }
        });
    }

    /**
     * Takes the room's place for the preview, the bottom-right corner of its container, coming from
     * revealStartLocation (a point on the screen, the preview's centre). Before the room is laid
     * out the room places it when it learns its size.
     */
    private void moveToPlace() {
        View room = (View) container.getParent();
        int side = container.getLayoutParams().width;
        if (room == null || room.getWidth() == 0) return;
        if (revealStartLocation != null) {
            int[] at = new int[2];
            room.getLocationOnScreen(at);
            container.setTranslationX(revealStartLocation[0] - at[0] - side / 2f);
            container.setTranslationY(revealStartLocation[1] - at[1] - side / 2f);
        }
        container.animate().translationX(room.getWidth() - side).translationY(room.getHeight() - side).setDuration(950);
    }

    @Override
    public void setStyle(String key, String value) {
        if (STYLE_VIDEO_SCALE.equals(key)) {
            frameView.setScaleType(STYLE_VIDEO_FIT.equals(value) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void onVideoPropertiesChanged(boolean videoEnabled) {
        main.post(() -> frameView.setVisibility(videoEnabled ? View.VISIBLE : View.INVISIBLE));
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
