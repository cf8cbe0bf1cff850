package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardafen.members.sdk.R;

/**
 * This is a FrameLayout that holds a background picture.
 * When a {@link BlurredTitleBarView} target is set, this view's content is also drawn
 * into the canvas supplied by that target.
 */
public final class ScreenBackgroundImageView extends FrameLayout {

    private ImageView imageView;
    private BlurredTitleBarView blurredTitleBarView;

    /**
     * Needs redraw is used to avoid unnecessary redraws into the target's canvas.
     */
    public boolean needsRedraw;

    public boolean doNotSetSize;

    /**
     * Constructor of this view.
     *
     * @param context Context of this view.
     * @param attrs Attribute set.
     */
    public ScreenBackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // FrameLayout skips onDraw by default; without this the copy into the target never runs.
        setWillNotDraw(false);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);

        addView(imageView);
    }

    /**
     * Inserts a drawable resource ID into the image view.
     *
     * @param resId Drawable resource ID.
     */
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View parent = (View) getParent();
        // The height always comes from the parent's measured height, whatever the spec says. The
        // parent must be a View or the cast fails.
        setMeasuredDimension(getMeasuredWidth(), parent.getMeasuredHeight());
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The image always fills the whole measured area, despite its WRAP_CONTENT height.
        imageView.layout(0,0, getMeasuredWidth(), getMeasuredHeight());
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The target is drawn into once per needsRedraw being set; nothing in this class sets it
        // back to true.
        if (!needsRedraw) {
            return;
        }

        if (blurredTitleBarView != null) {
            if (!blurredTitleBarView.isFinished()) {
                Canvas blurredBitmapCanvas = blurredTitleBarView.onDrawViewBegin();

                if (blurredBitmapCanvas != null) {
                    // Cleared before super.draw, because super.draw calls this onDraw again and
                    // must return early there. When no canvas is available the flag stays set, so
                    // the next draw retries.
                    needsRedraw = false;
                    // Shifts content up by height minus margin. For example, height 800 and margin
                    // 100 put content from y = 700 at the target's top.
                    blurredBitmapCanvas.translate(0, -getHeight() +
                            getResources().getDimensionPixelSize(R.dimen.gardafen_title_bar_blur_start_margin));
                    super.draw(blurredBitmapCanvas);
                    blurredTitleBarView.onDrawViewEnd();
                }
            }
        }
    }

    /**
     * Sets blurred title bar view for this object.
     *
     * @param blurredTitleBarView Blurred title bar view.
     */
    public void setTarget(BlurredTitleBarView blurredTitleBarView) {
        this.blurredTitleBarView = blurredTitleBarView;
    }

    /**
     * Sets color filter of the image view.
     *
     * @param color Color of the image view.
     */
    public void setColorFilter(int color) {
        imageView.setColorFilter(color);
    }

}
