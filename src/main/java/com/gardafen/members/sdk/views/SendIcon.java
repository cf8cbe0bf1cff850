/*
 * Draws a round send button that shows either a microphone or an arrow, and animates between the
 * two modes. setMicMode blends the fill colour over 300 ms, and setMicScale and resetMicScale
 * resize the icon about the view centre. onTouchEvent shows a pressed look, checks the network on
 * release, then calls the click listener. In arrow mode, a release first plays a two-phase fly-out
 * and fly-in of the arrow, then switches back to mic mode. The isAnimating flag is shared by all
 * of these and blocks touches while any of these animations runs.
 */
package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.ChatViewController;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.Misc;

public class SendIcon extends View {

    private ChatViewController chatVC;
    private RadialGradient       circleShader;
    private Paint                circlePaint       = new Paint();
    private Paint                circleShadePaint;
    private Bitmap               arrow;
    private Bitmap               mic;
    /**
     * Used both by the mic scaling and by the send animation; each call replaces the whole
     * transform, so whichever ran last sets the icon's position and size.
     */
    private Matrix               arrowMatrix       = new Matrix();
    private Paint                arrowPaint        = new Paint();
    /**
     * Resting fill colour, set by the mode animation; after a touch ends the fill returns to this
     * value instead of the pressed highlight.
     */
    private int                  currentColor      = 0xFF969696;
    private boolean              isMicMode         = true;
    /**
     * True from the start of a mode change or send animation until its end listener clears it;
     * touches are not consumed while it is set.
     */
    private boolean              isAnimating;
    private ValueAnimator        va;

    public SendIcon(Context context, ChatViewController chatVC) {
        super(context);
        this.chatVC = chatVC;
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(currentColor);
        circleShadePaint = new Paint();
        circleShadePaint.setAntiAlias(true);
        circleShadePaint.setAlpha(0);
        arrow = BitmapFactory.decodeResource(getResources(), R.drawable.icn_send);
        mic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_mic);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the width is used for the centre's x and y and for the radius, so the circle fills
        // a square view.
        float middle = getWidth() / 2.0f;
        canvas.drawCircle(middle, middle, middle, circlePaint);
        drawCircleShader(canvas);

        if (isMicMode) {
            canvas.drawBitmap(mic, arrowMatrix, arrowPaint);
        } else {
            canvas.drawBitmap(arrow, arrowMatrix, arrowPaint);
        }
    }

    private void drawCircleShader(Canvas canvas) {
        // Alpha 0 is the default, so the overlay and its gradient are skipped until setShadeAlpha
        // raises it.
        if (circleShadePaint.getAlpha() == 0) {
            return;
        }

        float middle = getHeight() / 2.0f;
        // The gradient is built once, from the view size at the first draw where the overlay is
        // visible, and then reused.
        if (circleShader == null) {
            // Transparent inside 55% of the radius, partly opaque at 75% and fully opaque at the
            // edge, giving a ring around the rim.
            circleShader = new RadialGradient(getWidth() / 2.0f,
                                              middle,
                                              middle,
                                              new int[]{0, 0x505B2F91, 0xFF5B2F91},
                                              new float[]{0.55f, 0.75f, 1.0f},
                                              Shader.TileMode.MIRROR);
            circleShadePaint.setShader(circleShader);
        }

        canvas.drawCircle(getWidth() / 2.0f, middle, middle, circleShadePaint);
    }

    public void setMicMode(boolean isMicMode) {
        // Repeating the current mode does nothing, so no colour animation restarts.
        if (this.isMicMode == isMicMode) {
            return;
        }

        // Stops any running colour animation before a new one reuses the field.
        if (va != null && va.isRunning()) {
            va.cancel();
        }

        this.isMicMode = isMicMode;
        // Entering mic mode runs the blend weight from 0 to 1, and leaving it runs from 1 to 0.
        if (isMicMode) {
            va = ValueAnimator.ofFloat(0, 1.0f);
        } else {
            va = ValueAnimator.ofFloat(1.0f, 0f);
        }
        va.setDuration(300);
        va.start();
        isAnimating = true;
        va.addUpdateListener(animation -> {
            currentColor = ColorUtils.blendColor(0xFF5B2F91, 0xFF969696,
                                                 (Float) animation.getAnimatedValue());
            circlePaint.setColor(currentColor);
            invalidate();
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                va = null;
            }
        });
    }

    public void setMicScale(float value) {
        // The input is clamped to the range -10 to 15, so the scale stays between 0.8 and 1.3; for
        // example 5 gives 1 + 5/50 = 1.1.
        if (value > 15) {
            value = 15;
        } else if (value < -10) {
            value = -10;
        }

        float scale = 1 + value / 50;
        float half = getWidth() / 2.0f;

        // Moves the centre to the origin, scales, then moves it back, so the icon grows or shrinks
        // about the view's centre.
        this.arrowMatrix.setTranslate(-half, -half);
        this.arrowMatrix.postScale(scale, scale);
        this.arrowMatrix.postTranslate(half, half);
        invalidate();
    }

    public void resetMicScale() {
        arrowMatrix.reset();
        invalidate();
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (isAnimating) {
            return false;
        }

        // Down and move show the pressed highlight and a dimmed icon (alpha 175); every other
        // action restores the resting look.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            circlePaint.setColor(0xFF9168C4);
            arrowPaint.setAlpha(175);
        } else {
            circlePaint.setColor(currentColor);
            arrowPaint.setAlpha(255);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Without a network connection the release shows an error and returns before the click
            // listener runs.
            if (!Misc.isNetworkAvailable(getContext())) {
                chatVC.displayNoInternetError();
                invalidate();
                return true;
            }
            // Only arrow mode plays the send animation; the click listener runs in both modes.
            if (!isMicMode) {
                sendAnimationPhase1();
            }
            callOnClick();
            circlePaint.setColor(currentColor);
            arrowPaint.setAlpha(255);
        }

        invalidate();
        return true;
    }

    private void sendAnimationPhase1() {
        // Moves the arrow up and out by 0.65 of the height; for a height of 100 it ends at -65
        // while its alpha falls from 255 to 0.
        ValueAnimator va = ValueAnimator.ofFloat(0, -0.65f * getHeight());
        va.setDuration(300);
        va.setInterpolator(new AccelerateInterpolator(1.1f));
        va.start();
        isAnimating = true;
        va.addUpdateListener(animation -> {
            arrowMatrix.setTranslate(0, (Float) animation.getAnimatedValue());
            arrowPaint.setAlpha(Math.round(255 * (1 - animation.getAnimatedFraction())));
            invalidate();
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // Phase 2 starts, and mic mode returns as the colour blend plays at the same time.
                sendAnimationPhase2();
                setMicMode(true);
            }
        });
    }

    private void sendAnimationPhase2() {
        // Brings the icon in from 0.65 of the height below its place up to its resting spot,
        // fading in as it goes.
        ValueAnimator va = ValueAnimator.ofFloat(0.65f * getHeight(), 0);
        va.setDuration(300);
        va.setInterpolator(new DecelerateInterpolator(1.1f));
        va.start();
        va.addUpdateListener(animation -> {
            arrowMatrix.setTranslate(0, (Float) animation.getAnimatedValue());
            arrowPaint.setAlpha(Math.round(255 * animation.getAnimatedFraction()));
            invalidate();
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                // Clears the flag set in phase 1, so the button takes touches again.
                isAnimating = false;
            }
        });
    }

    public boolean isInMicMode() {
        return isMicMode;
    }

    /**
     * The paint's alpha scales the gradient's output, so this fades the whole ring in or out.
     */
    public void setShadeAlpha(int alpha) {
        circleShadePaint.setAlpha(alpha);
        invalidate();
    }
}
