package com.gardafen.members.sdk.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.controllers.shared.PinScreenViewController;

import java.util.ArrayList;

/**
 * Dots indicating the number of symbols entered in password input field.
 */
public final class PinInputIcons extends View {

    private Paint donutPaint;
    private Paint fillPaint;

    private int dotSpace;
    private int dotSizeActive;
    private int dotSizePassive;

    private float dotStroke;
    private Context context;
    private ArrayList<Circle> circles;
    private PinScreenViewController controller;

    /**
     * Constructor of this view.
     *
     * @param context Context of this view.
     * @param pinColor Color of the displayed dots.
     * @param controller Pin controller.
     */
    public PinInputIcons(Context context, int pinColor, PinScreenViewController controller) {
        super(context);
        this.donutPaint = new Paint();
        this.fillPaint = new Paint();
        this.circles = new ArrayList<>();
        this.context = context;
        this.controller = controller;


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(params);

        this.dotSizePassive = context.getResources().getDimensionPixelSize(R.dimen.gardafen_pin_input_dot_size);
        // The active size is 1.8 times the passive size, rounded. For example, passive 10 gives
        // 18. Layout and spacing use the active size, so a grown dot still fits.
        this.dotSizeActive = Math.round(dotSizePassive * 1.8f);

        this.dotSpace = context.getResources().getDimensionPixelSize(R.dimen.gardafen_pin_input_dot_space);

        float circleRadius = dotSizePassive / 2.0f;

        fillPaint.setAntiAlias(true);
        fillPaint.setColor(pinColor);

        donutPaint.setAntiAlias(true);
        donutPaint.setStyle(Paint.Style.STROKE);

        this.dotStroke = context.getResources().getDimension(R.dimen.gardafen_general_separator);

        donutPaint.setStrokeWidth(dotStroke);
        donutPaint.setColor(pinColor);

        // There are always four dots. setSizeXL, setSizeNormal and the accessibility text all rely
        // on this count.
        for (int i = 0; i < 4; i++) {
            circles.add(new Circle(circleRadius));
        }

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Sets the size of dots to XL.
     */
    public void setSizeXL() {
        dotSizePassive = context.getResources().getDimensionPixelSize(R.dimen.gardafen_pin_input_dot_size_xl);
        dotSizeActive = Math.round(dotSizePassive * 1.8f);

        dotSpace = context.getResources().getDimensionPixelSize(R.dimen.gardafen_pin_input_dot_space_xl);

        setViewDimension();

        float circleRadius = dotSizePassive / 2.0f;

        for (int i = 0; i < 4; i++) {
            Circle circle = circles.get(i);
            // Every radius is reset to the new passive size, including dots that are
            // mid-animation.
            circle.radius = circleRadius;
        }
    }

    /**
     * Sets the size of dots back to normal.
     */
    public void setSizeNormal() {
        dotSizePassive = context.getResources().getDimensionPixelSize(R.dimen.gardafen_pin_input_dot_size);
        dotSizeActive = Math.round(dotSizePassive * 1.8f);

        dotSpace = context.getResources().getDimensionPixelSize(R.dimen.gardafen_pin_input_dot_space);

        setViewDimension();

        float circleRadius = dotSizePassive / 2.0f;

        for (int i = 0; i < 4; i++) {
            Circle circle = circles.get(i);
            circle.radius = circleRadius;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size set by super is replaced with the dot-based size, whatever the measure specs
        // allowed.
        setViewDimension();
    }


    /**
     * Sets the measured size from the active dot size: the width covers all circles, the spaces
     * between them and the stroke on both sides; the height covers one circle plus the stroke.
     */
    private void setViewDimension() {
        // For example, active 18, space 12 and stroke 2 give width 4*18 + 3*12 + 4 = 112 and
        // height 22.
        int desiredWidth = circles.size() * dotSizeActive + ((circles.size() - 1) * dotSpace) + Math.round(dotStroke * 2);
        int desiredHeight = dotSizeActive + Math.round(dotStroke * 2);

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < circles.size(); i++) {
            Circle circle = circles.get(i);

            // Calculate the center
            float x = (i * (dotSpace + dotSizeActive)) + (dotSizeActive / 2.0f);
            float y = dotSizeActive / 2.0f;

            // Draw the ring
            float centerDonut = circle.radius - (dotStroke / 2);
            float centerFill = circle.radius;
            canvas.drawCircle(x, y, centerDonut, donutPaint);

            // Fill in the core according to its alpha set.
            fillPaint.setAlpha(Math.round(circle.alpha * 255));
            canvas.drawCircle(x, y, centerFill, fillPaint);
        }
    }

    /**
     * Keeps the circles before the given position filled and clears the rest.
     *
     * @param position amount of circles that stay filled.
     */
    public void clearCircle(int position) {
        for (int i = 0; i < circles.size(); i++) {
            Circle circle = circles.get(i);

            // A cancel can stop a dot mid-grow or mid-shrink. Only dots from position onward get
            // their radius reset below.
            if (circle.anim != null && circle.anim.isRunning()) {
                circle.anim.cancel();
            }

            if (i < position) {
                circle.alpha = 1.0f;
            } else {
                circle.radius = dotSizePassive / 2.0f;
                circle.alpha = 0.0f;
            }
        }

        invalidate();
    }

    public void clearCircles() {
        // Running animators are cancelled, then alpha and radius are reset.
        for (Circle circle : circles) {
            if (circle.anim != null && circle.anim.isRunning()) {
                circle.anim.cancel();
            }
            circle.radius = dotSizePassive / 2.0f;
            circle.alpha = 0.0f;
        }

        invalidate();
    }

    /**
     * Triggers circle filling including its animation, upon which the circle is shrinking to its default size.
     * @param position position of the circle that will be filled.
     */
    public void fillInCirclesFromBegining(int position) {
        // position must be 0–3, because get throws IndexOutOfBoundsException for any other index.
        final Circle c = circles.get(position);

        if (c.anim != null && c.anim.isRunning()) {
            c.anim.cancel();
        }

        // Grow phase over 75 ms. Alpha follows the animated fraction, so the dot fades in as it
        // grows.
        c.anim = ValueAnimator.ofFloat(dotSizePassive / 2.0f, dotSizeActive / 2.0f);
        c.anim.setDuration(75);
        c.anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                c.radius = (float) anim.getAnimatedValue();
                c.alpha = anim.getAnimatedFraction();
                invalidate();
            }
        });

        c.anim.start();

        // The listener is added after start, but it still receives cancel and end; only the start
        // callback is missed, and that one is empty.
        c.anim.addListener(new Animator.AnimatorListener() {
            private boolean canceled;
            @Override
            public void onAnimationStart(Animator a) { }
            @Override
            public void onAnimationRepeat(Animator a) { }
            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
                c.radius = dotSizePassive / 2.0f;
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                // At the end of the grow phase, c.anim is replaced by a 150 ms shrink back to
                // passive size. Alpha stays 1, and this animator has no cancel listener.
                // A cancelled grow phase starts no shrink.
                if (canceled) {
                    return;
                }
                c.anim = ValueAnimator.ofFloat(dotSizeActive / 2.0f, dotSizePassive / 2.0f);
                c.anim.setDuration(150);
                c.anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator anim) {
                        c.radius = (float) anim.getAnimatedValue();
                        invalidate();
                    }
                });

                c.anim.start();
            }
        });
    }

    @SuppressLint("GetContentDescriptionOverride")
    @Override
    public CharSequence getContentDescription() {
        // Custom text is returned only while TalkBack is on and automated testing is off;
        // otherwise the default description applies.
        if (!ApiInstance.isAutomatedTesting && ApiInstance.isTalkbackEnabled()) {
            // PIN lengths 1–3 report PIN progress. Once four digits are entered, confirmation
            // progress is reported until the confirmation reaches four. Length 0 and a full
            // confirmation both fall through to the plain label.
            if (controller.getPinNumberLength() > 0 && controller.getPinNumberLength() < 4) {
                return ApiInstance.activityHelper.
                        getLocalizedString("Pin field, %s of 4 values entered", controller.getPinNumberLength());
            } else if (controller.getPinNumberLength() > 3 && controller.getPinConfirmationNumberLength() < 4) {
                return ApiInstance.activityHelper.
                        getLocalizedString("Pin confirmation field, %s of 4 values entered", controller.getPinConfirmationNumberLength());
            }
            return ApiInstance.activityHelper.getLocalizedString("Pin field");
        }

        return super.getContentDescription();
    }

    /**
     * Object containing the {@link #radius}, {@link #alpha} and the running {@link #anim} of a displayed dot.
     */
    private class Circle {

        public float alpha;
        public float radius;
        public ValueAnimator anim;

        /**
         * Constructor of this object.
         *
         * @param radius Initial radius of the inactive dot.
         */
        public Circle(float radius) {
            this.radius = radius;
        }
    }

}
