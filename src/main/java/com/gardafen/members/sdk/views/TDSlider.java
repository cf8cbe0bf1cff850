/*
 * Draws a stepped slider for a form field, with one step per field option, and paints its own
 * track, step dots, thumb and centered option labels in place of the stock SeekBar look. Progress
 * runs from 0 to getMax() in steps of stepSize. A user release, setValue and accessibility scrolls
 * all go through animateToSteppedProgress, which rounds to a step and animates there.
 * valueInitialized decides whether a thumb is drawn and whether getFieldValue returns anything,
 * while errorStatus recolors the track until the next touch. Label text size is fitted to the
 * width by setTextSize and doLabelsFit, and is reapplied with all density-based sizes on
 * configuration changes.
 */
package com.gardafen.members.sdk.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.TDFont;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.TDFonts;

public final class TDSlider extends SeekBar implements SeekBar.OnSeekBarChangeListener, FieldValueHandler {

    private int seekBarTopMargin;
    /**
     * Horizontal pixel offset of progress 0 from the view's left edge, 16dp; every track, dot and
     * label x position is measured from it.
     */
    private int thumbOffset;
    /**
     * Left and right padding in pixels, 16dp; the track width used for drawing is getWidth() minus
     * twice this.
     */
    private int padding;
    Paint paintFilledInGray = new Paint();
    Paint paintFilledInYellow = new Paint();
    Paint paintFilledInWhite = new Paint();
    Paint thumbCenterCircle = new Paint();
    Paint thumbOutline = new Paint();
    Paint seekbarPaint = new Paint();
    Paint paintLabels = new Paint();

    /**
     * False while the slider has no chosen value: no thumb or filled steps are drawn and
     * getFieldValue returns null. Set by a touch, by any animateToProgress call, or when
     * drawSeekbarLabels applies a preselected option.
     */
    boolean valueInitialized;
    /**
     * Progress distance between adjacent options; the 33 here is replaced in the constructor.
     */
    int stepSize = 33;

    /**
     * Animation time for a move of half a step; longer moves scale linearly in animateToProgress.
     */
    int baseAnimationDuration = 400; //milliseconds

    /**
     * Running snap animation, kept so that a new snap can cancel it instead of both driving
     * setProgress.
     */
    private ValueAnimator snapAnimator;

    Context context;
    boolean errorStatus = false;
    private LinearLayout.LayoutParams layoutParams;
    Field field;

    public TDSlider(Context context, Field field) {
        super(context);
        this.context = context;
        this.field = field;

        //init values
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams();
        setPadding();
        setThumbOffset();

        // With the default-empty param the slider starts without a value. Otherwise it counts as
        // set unless some option is marked selected, in which case it stays unset so
        // drawSeekbarLabels can animate to that option once.
        if (field.params.contains("TDFieldOptionDefaultEmpty")) {
            valueInitialized = false;
        } else {
            valueInitialized = true;
            for (FieldOption option : field.options) {
                if (option.selected) {
                    valueInitialized = false;
                }
            }
        }

        // Integer division over getMax(): with the default max of 100 and 4 options, 100 / 3 = 33
        // gives steps 0, 33, 66, 99; with 3 options the steps are 0, 50, 100. The same step is
        // used for key increments.
        stepSize = Math.round(getMax()/ (field.options.size() - 1));
        setKeyProgressIncrement(stepSize);

        setOnSeekBarChangeListener(this);
        // Makes the stock progress drawable invisible; the track is painted in onDraw instead.
        getProgressDrawable().setAlpha(0);

        setupPaintVariables();
    }

    private void setThumbOffset() {
        thumbOffset = Math.round(ApiInstance.density * 16);
        setThumbOffset(thumbOffset);

    }

    private void setPadding() {
        padding = Math.round( ApiInstance.density * 16);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * Takes a raw progress value, not an option index, and snaps it to the nearest step with
     * animation.
     */
    public void setValue(int value) {
        animateToSteppedProgress(value);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!valueInitialized) {
            valueInitialized = true;
        }
        // A touch clears any error highlight set by setErrorStatus.
        errorStatus = false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // snap to the nearest step once the user lets go
        int closesSteppedValue = getProgress();
        // Rounds the released progress to the nearest step and animates there; for example 45 with
        // stepSize 33 becomes 33.
        animateToSteppedProgress(closesSteppedValue);
    }

    private int returnClosestSteppedValue(int value) {
        // Nearest multiple of stepSize: 50 / 33 = 1.52 rounds to 2, giving 66.
        int closesSteppedValue = Math.round((float) value / (float) stepSize) * stepSize;

        return closesSteppedValue;
    }

    public void animateToProgress(int target) {
        // Any programmatic move counts as a chosen value, so the thumb appears.
        valueInitialized = true;
        int start = getProgress();

        // make sure the slider value doesn't go over 100%, even when it's animating.
        if (target == 99) {
            // With 4 options the last step lands on 99, so it is pushed to 100 to reach the end
            // stop.
            target = 100;
        }


        int diff = start - target;
        int diffAbs = diff < 0 ? diff * -1 : diff;
        // 400 ms per half step, using the integer stepSize / 2: with stepSize 33, a move of 33
        // takes 33 / 16 × 400 = 825 ms, and a zero move takes 0 ms.
        long animDuration = (long) ((double ) diffAbs / (stepSize / 2) * baseAnimationDuration);

        // Cancels an unfinished snap so that only one animator writes progress; the new one starts
        // from the current, partly moved progress.
        if (snapAnimator != null) {
            snapAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, target);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes progress directly; onProgressChanged does nothing with these
                // updates.
                int currentValue = (Integer) animation.getAnimatedValue();
                setProgress(currentValue);

            }
        });

        snapAnimator = animator;
        animator.start();
    }

    public void animateToSteppedProgress(int value) {
        int closesSteppedValue = returnClosestSteppedValue(value);
        animateToProgress(closesSteppedValue);
    }

    /**
     * Draws each option's text centered at its step on the caller's canvas at baseline
     * labelBaseLine, and also applies a pending preselected option. Label x is thumbOffset plus
     * the step's share of the track plus leftRightMargin().
     */
    public void drawSeekbarLabels(Field field, Canvas canvas, int labelBaseLine) {
        float trackWidth = getWidth() - padding*2;
        for (int i=0; i < field.options.size(); i++){

            FieldOption option = field.options.get(i);

            int closestValue = returnClosestSteppedValue(this.stepSize* i);

            float xPixelPlot = (float) ((double)closestValue / (double)getMax() * trackWidth);// add this to beginning x coord

            float labelPosition = thumbOffset + xPixelPlot + leftRightMargin();

            canvas.drawText(option.text, labelPosition, labelBaseLine, paintLabels);


            // If no value has been initialized, choose the option that is the default
            if (option.selected && !valueInitialized) {
                // Applies a selected option seen while unset, then clears its selected flag so
                // later draws don't animate to it again.
                valueInitialized = true;
                animateToSteppedProgress(this.stepSize* i);
                option.selected = false;

            }
        }
    }

    /**
     * Paints the whole slider without calling the superclass draw. It draws a thick colored line
     * up to the progress and a thin gray line after it, or only a yellow bar after it in error
     * state. Then it draws one dot per option, and finally the thumb if a value is set.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int singlePadding = padding;
        int totalPadding = singlePadding * 2;
        float trackWidth = getWidth() - totalPadding;




        // Thumb center x is thumbOffset plus progress as a fraction of getMax() across the track;
        // progress 50 of 100 on a 600 px track gives thumbOffset + 300.
        int xPos = thumbOffset + (int) ((double)getProgress() / (double)getMax() * (double)trackWidth);

        float yPos = getHeight() / 2f;


        // Sizes scale with view height so they fit the 32dp row: outline circle height/3, filled
        // step dot height/5, inner dot height/6.
        float thumbRadius = getHeight() / 6f;
        float outlineRadius = getHeight() / 3f;
        float progressRadius = getHeight() / 5f;

        // The filled length treats progress as a percentage of 100.
        float filledInWidth = ((float)getProgress() / 100) * trackWidth;



        //Line before the thumb
        if (!errorStatus) {
            canvas.drawRect(thumbOffset, (float)(yPos - ApiInstance.density * 3.0f),thumbOffset + filledInWidth,(float)(yPos + ApiInstance.density * 3.0f), seekbarPaint);
            //Line after the thumb
            canvas.drawRect(thumbOffset + filledInWidth, (float)(yPos - ApiInstance.density * 1.5f), thumbOffset + trackWidth, (float)(yPos + ApiInstance.density * 1.5f), paintFilledInGray);
        }
        else {
            // In error state only the part after the progress is drawn, in yellow, from 3dp above
            // to 1.5dp below the center line.
            canvas.drawRect(thumbOffset + filledInWidth, (float)(yPos - ApiInstance.density * 3.0f), thumbOffset + trackWidth, (float)(yPos + ApiInstance.density * 1.5f), paintFilledInYellow);
        }


        //Draw the other steps
        for(int i = 0; i < field.options.size(); i++) {
            // Step i sits at progress stepSize × i; its x is that fraction of getMax() across the
            // track, truncated to whole pixels.
            int xPixelPlot = (int) ((double)(stepSize* i) / (double)getMax() * (double)trackWidth); // add this to beginning x coord
            int xPosMiddleDot = thumbOffset + xPixelPlot;

            //The current Slider is at one of the step
            if(this.getProgress() == stepSize* i && valueInitialized) {
                canvas.drawCircle(xPosMiddleDot, yPos, progressRadius, thumbOutline);
                canvas.drawCircle(xPosMiddleDot, yPos, thumbRadius, thumbCenterCircle);
            }
            //The current Slider is at one of the step and step before
            else if(this.getProgress() >= stepSize* i && valueInitialized){
                canvas.drawCircle(xPosMiddleDot, yPos, progressRadius, thumbCenterCircle);
            }
            //The current Slider is before the step position
            else {
                canvas.drawCircle(xPosMiddleDot, yPos, thumbRadius, paintFilledInGray);
            }

            //If the error flag is set, mark the step in the error color
            if (errorStatus)
                canvas.drawCircle(xPosMiddleDot, yPos, progressRadius, paintFilledInYellow);

        }


        // Draw thumb or not
        if (valueInitialized) {

            // draw thumb outline
            canvas.drawCircle(xPos, yPos, outlineRadius, thumbOutline);

            // fill in thumb with color WHITE
            canvas.drawCircle(xPos, yPos, outlineRadius, paintFilledInWhite);

            // draw thumb's circle
            canvas.drawCircle(xPos, yPos, thumbRadius, thumbCenterCircle);


        }


    }
    /**
     * Builds all paints from the field color, falling back to lightBlue for a null or empty color.
     * Outline, center, track and labels share that color, while gray, yellow and white serve the
     * unfilled track, error marks and thumb fill.
     */
    private void setupPaintVariables() {
        String fieldColor;

        if(field.color == null || field.color.isEmpty())
            fieldColor = "lightBlue";
        else
            fieldColor = field.color;

        int baseColor = ColorUtils.colorForColorString(context, fieldColor);

        thumbOutline.setStyle(Paint.Style.STROKE);
        // The stroke width depends on density and is reapplied in onConfigurationChanged.
        setThumbOutlineThickness();

        thumbOutline.setColor(baseColor);
        thumbOutline.setAntiAlias(true);


        thumbCenterCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        thumbCenterCircle.setColor(baseColor);
        thumbCenterCircle.setAntiAlias(true);

        paintFilledInGray.setStyle(Paint.Style.FILL_AND_STROKE);
        paintFilledInGray.setColor(ColorUtils.colorForColorString(context, "gray"));
        paintFilledInGray.setAntiAlias(true);

        paintFilledInYellow.setStyle(Paint.Style.FILL_AND_STROKE);
        paintFilledInYellow.setColor(ColorUtils.errorYellowColor(context));
        paintFilledInYellow.setAntiAlias(true);

        paintFilledInWhite.setStyle(Paint.Style.FILL_AND_STROKE);
        paintFilledInWhite.setColor(ColorUtils.colorForColorString(context, "white")); // white thumb fill in color
        paintFilledInWhite.setAntiAlias(true);

        // track params
        seekbarPaint.setColor(baseColor);
        seekbarPaint.setAntiAlias(true);

        paintLabels.setColor(baseColor);
        paintLabels.setTextAlign(Paint.Align.CENTER);
        paintLabels.setAntiAlias(true);
        // The view has no parent yet here, so only the font is applied; fitting to the width waits
        // for a later call.
        setTextSize();

    }

    @Override
    public void setFieldValue(Object value) {

    }

    /**
     * Returns null while unset. With options, it maps progress to an index as progress × count /
     * getMax() in integer math: with 4 options, 33 gives 1, 66 gives 2, and 100 gives 4, which is
     * out of range and falls back to the last option's value. Without options it returns the raw
     * progress.
     */
    @Override
    public Object getFieldValue() {
        if (!valueInitialized) {
            return null;
        }
        else {
            if (field.options.size() > 0) {
                int index = Math.round(getProgress() * field.options.size()/ getMax());
                try {
                    return field.options.get(index).value;
                }
                catch (IndexOutOfBoundsException e) {
                    return field.options.get(field.options.size() - 1).value;
                }
            }
            else {
                return getProgress();
            }
        }
    }

    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    private boolean isValueInitialized() {
        return this.valueInitialized;
    }

    /**
     * Valid only when a value is set and no error is flagged; the error clears on the next touch.
     */
    public boolean isValid() {
        return isValueInitialized() && !errorStatus;
    }

    public void setErrorStatus() {
        errorStatus = true;
        return;
    }

    /**
     * Recomputes every density-based size and refits the label text; the fitting only takes effect
     * once the view has a parent.
     */
    @Override
    public void onConfigurationChanged() {
        setLayoutParams();
        setPadding();
        setThumbOffset();
        setThumbOutlineThickness();
        setTextSize();
    }

    private void setThumbOutlineThickness() {
        thumbOutline.setStrokeWidth(ApiInstance.density * 2.0f);
    }

    private void setTextSize() {
        TDFont.setFont(paintLabels, TDFonts.sliderOptionFont());

        float fontSize;
        float minFontSize;

        // Without a parent the fit is skipped and the font set above stays.
        if (this.getParent() == null) {
            return;
        }

        // Starts from the configured font size and steps down 1 unit at a time, stopping at 15
        // even if the labels still overlap.
        fontSize = TDFonts.sliderOptionFont().getSize();
        minFontSize = 15;

        // shrink the label font until all labels fit or the minimum size is reached
        while (! doLabelsFit() && !(fontSize <= minFontSize)) {
            fontSize--;
            paintLabels.setTextSize(fontSize);
        }

        if (this.getParent() != null) {
            ((View)this.getParent()).invalidate();
        }

        return;
    }

    private boolean doLabelsFit() {
        int singlePadding = padding;
        float trackWidth = getWidth() - singlePadding*2;


        // Each row holds a label's center x and half its measured width at the current text size.
        float[][] labelCenters = new float[field.options.size()][2]; //first value is x coordinate, second value is half the width

        for (int i = 0; i < field.options.size(); i++ ) {

            FieldOption option = field.options.get(i);
            int closestValue = returnClosestSteppedValue(stepSize * i);
            float xPixelPlot = (float) ((double)closestValue / (double)getMax() * trackWidth);// add this to beginning x coord
            float labelPosition = thumbOffset + xPixelPlot + leftRightMargin();

            labelCenters[i][0] = labelPosition;
            labelCenters[i][1] = paintLabels.measureText(option.text) / 2;
        }

        // Makes count + 1 passes. Pass 0 needs the first label's left edge at least 5 px right of
        // 0. Middle passes need a 10 px gap between neighbours. The final pass needs the last
        // label's right edge at least 5 px inside getWidth() plus twice leftRightMargin().
        for (int i = 0; i < field.options.size() + 1; i++ ) {
            if (i == 0) { //  first label
                if (labelCenters[i][0] - labelCenters[i][1] - 5 < 0)
                    return false;
            }
            else if (i == field.options.size()) { // last label
                // This value is the last label's right edge, its center plus half its width.
                float leftEdgeOfFinalLabel = labelCenters[field.options.size() - 1][0] + labelCenters[field.options.size() - 1][1];
                float rightEdgeOfFinalLabel = getWidth() + leftRightMargin()*2;
                int distanceFromEdge = 5;
                if (rightEdgeOfFinalLabel - leftEdgeOfFinalLabel - distanceFromEdge < 0)
                    return false;
            }
            else {
                float startOfLabel = labelCenters[i][0] - labelCenters[i][1];
                float endOfLastLabel = labelCenters[i - 1][0] + labelCenters[i - 1][1];
                int safeDistance = 10;
                if (startOfLabel - endOfLastLabel - safeDistance < 0)
                    return false;
            }
        }
        return true;
    }

    /**
     * TextViews need a few pixels on the left and right, set this value accordingly
     * @return the number of pixels on each side that the SeekBar should be indented.
     */
    public int leftRightMargin() {
        // 15dp, for example 30 px at density 2; it is used for the view's side layout margins and
        // is added to each label's x.
        int layoutMarginDp = 15;
        int layoutMarginPx = Math.round( ApiInstance.density * layoutMarginDp);
        return layoutMarginPx;
    }

    /**
     * Fixes the height at 32dp and sets a top margin of 20 scaled-density units, with
     * leftRightMargin() on both sides. It reuses the LinearLayout params created in the
     * constructor.
     */
    private void setLayoutParams() {
        int desiredSeekbarHeightDp = 32;
        int desiredSeekbarHeightPx = Math.round( ApiInstance.density * desiredSeekbarHeightDp);
        layoutParams.height = desiredSeekbarHeightPx;

        int seekbarTopMarginDp = 20;
        seekBarTopMargin = Math.round(ApiInstance.scaledDensity * seekbarTopMarginDp);
        layoutParams.setMargins(leftRightMargin(), seekBarTopMargin, leftRightMargin(), 0);
        setLayoutParams(layoutParams);
    }


    ///////////////////////////////////////////////////////////////////////////
    // includes support for seekbar events
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Runs the standard action first, then moves one step for scroll forward or backward. A
        // forward scroll while unset selects the first step instead of skipping past it. The
        // superclass result is returned unchanged.
        boolean value = super.performAccessibilityAction(action, arguments);
            if(action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
                if (!isValueInitialized()) {
                    animateToSteppedProgress(0);
                } else {
                    animateToSteppedProgress(getProgress() + stepSize);
                }
            }
            else if(action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
                animateToSteppedProgress(getProgress() - stepSize);
            }


        return value;
    }

    @Override
    public void sendAccessibilityEvent(int eventType) {

        // Selection and accessibility focus announce a custom spoken summary instead of sending
        // the default event; other event types pass through.
        if(eventType == AccessibilityEvent.TYPE_VIEW_SELECTED ||
                eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            if(isValueInitialized()) {

                String helperText = ApiInstance.activityHelper.getLocalizedString("Use volume keys to change selection.");
                // The step number is progress / stepSize + 1 out of 100 / stepSize + 1: with
                // stepSize 33, progress 66 reads as option 3 of 4.
                String step = ApiInstance.activityHelper.getLocalizedString("Option %s of %s.", getProgress() / stepSize + 1, Math.round(100 / stepSize) + 1) + " ";
                // Underscores in the value are read as spaces; getFieldValue is non-null here
                // because a value is set.
                String value = ApiInstance.activityHelper.getLocalizedString("Value") + ": " + getFieldValue().toString().replaceAll("_", " ") + ". ";

                announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Seekbar.") + " " + value + step + helperText);

            }else{
                String helperText = ApiInstance.activityHelper.getLocalizedString("Press volume up to make a selection.");
                announceForAccessibility(ApiInstance.activityHelper.getLocalizedString("Seekbar.")+ " " + ApiInstance.activityHelper.getLocalizedString("No selection.") + " " + helperText);
            }

        }else {
            super.sendAccessibilityEvent(eventType);
        }
    }

}
