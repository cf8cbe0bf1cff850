/*
 * Draws three pairs of arcs to the left and right of a centered circle, like sound waves, and
 * loops a fade animation on them while also driving the shade alpha of the given SendIcon.
 * startAnim fades the inner, middle and outer pairs in 400 ms apart. When the outer one finishes,
 * all three fade out together, and the cycle restarts only if the view still has a parent. The
 * constructor starts the first cycle, and stopShadeAlphaAnim cancels only the separate shade
 * animator.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.gardafen.members.sdk.ApiInstance;

public class MicIndicator extends View {
    /**
     * Outward offsets in pixels for the three arc pairs, from 3, 6 and 9 dp, e.g. 6, 12 and 18 px
     * at density 2.0.
     */
    private int step1, step2, step3;
    private Paint paint1 = new Paint(), paint2 = new Paint(), paint3 = new Paint();
    private RectF rf;
    /**
     * Holds only the shade animator from the latest cycle, since each startAnim call replaces it.
     */
    private ValueAnimator shadeAlphaAnim;
    private SendIcon sendIcon;

    public MicIndicator(Context context, SendIcon sendIcon) {
        super(context);
        this.sendIcon = sendIcon;
        setPaint(paint1);
        setPaint(paint2);
        setPaint(paint3);
        step1 = Math.round(ApiInstance.density * 3);
        step2 = Math.round(ApiInstance.density * 6);
        step3 = Math.round(ApiInstance.density * 9);
        rf = new RectF();

        startAnim();
    }

    public void stopShadeAlphaAnim() {
        if (shadeAlphaAnim != null && shadeAlphaAnim.isRunning()) {
            shadeAlphaAnim.cancel();
            shadeAlphaAnim = null;
        }
    }

    private void setPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(0xFF5B2F91);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ApiInstance.density * 1.4f);
        // Every paint starts fully transparent, so nothing shows until the fade-in animators raise
        // alpha.
        paint.setAlpha(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawArcs(canvas, 45, step1, 0.825f, paint1);
        drawArcs(canvas, 60, step2, 0.75f, paint2);
        drawArcs(canvas, 70, step3, 0.65f, paint3);
    }

    private void drawArcs(Canvas canvas, int angle, int step, float stepCoefficient, Paint paint) {
        resetRect();
        // Grows the base square by step to each side but by less vertically, so outer arcs form
        // wider ellipses; e.g. step 12 with coefficient 0.75 adds 12 px left and right and 9 px
        // top and bottom.
        rf.set(rf.left - step, rf.top - step * stepCoefficient, rf.right + step, rf.bottom + step * stepCoefficient);
        // Each arc spans 180 minus twice the angle; angle 45 gives 90 degree arcs, one starting at
        // 315 and centered on the right, one starting at 135 and centered on the left.
        float sweepAngle = 180 - 2 * angle;
        canvas.drawArc(rf, 270 + angle, sweepAngle, false, paint);
        canvas.drawArc(rf, 90 + angle, sweepAngle, false, paint);
    }

    private void resetRect() {
        // The base rectangle is a square as tall as the view and centered horizontally, i.e. the
        // bounds of a centered circle.
        float left = (getWidth() - getHeight()) / 2.f;
        float right = left + getHeight();
        float bottom = getHeight();
        rf.set(left, 0, right, bottom);
    }

    final void startAnim() {
        startAnim(0, paint1, null);
        startAnim(400, paint2, null);
        // Only the last fade-in carries a callback, so the fade-out starts after all three pairs
        // are fully visible.
        startAnim(800, paint3, () -> {
            final ValueAnimator animator1 = ValueAnimator.ofFloat(1, 0);
            animator1.setDuration(400);
            animator1.setStartDelay(250);
            animator1.addUpdateListener(animation -> {
                // The fade-out takes all three paints and the send icon's shade together from 255
                // down to 0.
                int alpha = Math.round((float) animation.getAnimatedValue() * 255);
                paint1.setAlpha(alpha);
                paint2.setAlpha(alpha);
                paint3.setAlpha(alpha);
                invalidate();
                sendIcon.setShadeAlpha(alpha);
            });
            animator1.start();

            animator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The loop stops once the view is detached from its parent.
                    if (getParent() != null) {
                        startAnim();
                    }
                }
            });
        });

        // Runs alongside the arc fades and ramps the shade from 0 to 255 over 1400 ms on an
        // accelerating curve.
        shadeAlphaAnim = ValueAnimator.ofFloat(0, 1);
        shadeAlphaAnim.setDuration(1400);
        shadeAlphaAnim.setInterpolator(new AccelerateInterpolator());
        shadeAlphaAnim.addUpdateListener(animation -> {
            int alpha = Math.round((float) animation.getAnimatedValue() * 255);
            sendIcon.setShadeAlpha(alpha);
        });
        shadeAlphaAnim.start();
    }

    private void startAnim(int startDelay, Paint paint, final Runnable runnable) {
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(650);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> {
            paint.setAlpha(Math.round((float) animation.getAnimatedValue() * 255));
            invalidate();
        });
        animator.start();
        if (runnable != null)
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    runnable.run();
                }
            });
    }
}
