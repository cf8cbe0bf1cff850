/*
 * Draws a green check mark as a two-segment stroked path in a 20 dp square and can animate it so
 * the stroke seems to draw itself. reveal() puts a dash pattern on the paint whose dash and gap
 * are each about as long as the whole mark, then slides its phase down to zero so the visible dash
 * grows along the path.
 */
package com.gardafen.members.sdk.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

/**
 * Customized view for showing a completed "done" vector.  This has an
 * outline that reveals itself.
 */
public final class DoneIcon extends View
{
    private Paint paint = new Paint();
    private Path path = new Path();
    private ValueAnimator animator;
    private float[] length;

    /**
     * Set up the vector specs using a path and paint
     */
    public DoneIcon(Context context)
    {
        super(context);

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        float density = this.getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.3f * density);
        paint.setAntiAlias(true);
        paint.setColor(0xff008400);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Dash and gap are 27 dp each; the path is about 9.0 + 17.9 = 26.9 dp long, so one dash
        // can cover all of it and one gap can hide all of it.
        length = new float[] { 27 * density, 27 * density};

        int size = Math.round(20 * density);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        this.setLayoutParams(params);

        // Coordinates are in dp inside the 20 dp box: start at the left, go down to the low
        // corner, then up to the upper right.
        path.moveTo(1 * density, 10 * density);
        path.lineTo(7.25f * density, 16.5f * density);
        path.lineTo(19 * density, 3 * density);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Before the first reveal the paint has no path effect, so the whole mark is drawn.
        canvas.drawPath(path, paint);
    }

    /**
     * Show the vector outline progressively
     */
    public void reveal()
    {
        this.setVisibility(View.VISIBLE);

        // A running animation is cancelled so only one animator is updating the paint at a time.
        if (animator != null && animator.isRunning())
        {
            animator.cancel();
        }

        // The phase runs from 27 dp, where the path lies in the gap and nothing shows, to 0, where
        // the dash covers the whole path, over 250 ms.
        animator = ValueAnimator.ofFloat(length[0], 0);
        animator.setDuration(250L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator)
            {
                // A new effect is built each frame because a DashPathEffect's phase is fixed when
                // it is created; invalidate then redraws with it.
                paint.setPathEffect(
                        new DashPathEffect(length, ((Float) valueAnimator.getAnimatedValue()).floatValue())
                );

                invalidate();
            }
        });

        animator.start();
    }
}
