/*
 * Draws a round PIN button: a light tinted disc when the state holds pressed, a ring one density
 * unit wide when the border is on, then text centered in the circle. The border paint is made on
 * the first draw. Text is measured only by setTextSize, so until it is called the text is drawn
 * with zero width and empty bounds.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.graphics.ColorUtils;

import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Draws a round PIN button with an optional border and centered text.
 */
public final class PinButtonDrawable extends StateListDrawable {

    public int color;
    private boolean drawBorder;
    private Rect textBounds;
    private Paint borderPaint;
    private Paint solidPaint;
    private Paint textPaint;
    private String text;
    private float density;

    private float textWidth;

    public PinButtonDrawable(Context context, int color, String text) {
        this.color = Color.BLACK;
        this.drawBorder = true;
        this.solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint();
        this.textBounds = new Rect();

        // The pressed entry is a transparent placeholder; draw paints the pressed look itself
        // after checking the state.
        addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.TRANSPARENT));

        // Pixels per dp, used as the ring's stroke width and the radius inset.
        density = context.getResources().getDisplayMetrics().density;
        this.color = color;

        textPaint.setColor(color);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(TDFonts.lightFont().getTypeface());

        this.text = text;
    }

    public PinButtonDrawable(Context context, int color, boolean drawBorder) {
        // With null text, draw stops after the circles and setTextSize does nothing.
        this(context, color, null);
        this.drawBorder = drawBorder;
    }

    public void draw(Canvas canvas) {
        if (drawBorder && (borderPaint == null)) {
            setBorderPaint();
        }

        if (solidPaint == null) {
            setSolidPaint();
        }

        // Both center coordinates and the radius come from the width alone.
        int width = getBounds().width();
        if (this.isPressed()) {
            // Blends 30% of the button color into white; for black each channel is about 178.
            solidPaint.setColor(ColorUtils.blendARGB(Color.WHITE, this.color, 0.3f));
            // The radius is cut by half a stroke width so the ring stays inside the bounds: width
            // 120 and density 2 give radius 59.
            canvas.drawCircle((float) width / 2, (float) width / 2, ((float) width / 2) - (density / 2), solidPaint);
        }

        if (drawBorder) {
            borderPaint.setColor(color);
            canvas.drawCircle((float) width / 2, (float) width / 2, ((float) width / 2) - (density / 2), borderPaint);
        }

        if (text == null) {
            return;
        }

        // Set text into center of button
        float y = width - ((width - textBounds.height()) / 2.0f);
        // Centers the measured text width, for example width 120 and text width 30 give x 45.
        float x = (width - textWidth) / 2;
        canvas.drawText(text, x, y, textPaint);
    }


    /**
     * Gets state from this drawable.
     * @return whether drawable is pressed.
     */
    private boolean isPressed() {
        boolean isPressed = false;
        // Returns false when the state array is empty or lacks pressed.
        for (int i = 0; i < getState().length; i++) {
            if (getState()[i] == android.R.attr.state_pressed) {
                isPressed = true;
                break;
            }
        }

        return isPressed;
    }

    /**
     * Sets and initialize solid paint that is used to draw the filled circle.
     */
    private void setSolidPaint() {
        solidPaint.setAntiAlias(true);
    }

    /**
     * Sets and initialize border paint that is used to stroke the circle border.
     */
    private void setBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
    }

    /**
     * Sets the size of text as a parameter.
     * @param textSize text size in pixels.
     */
    public void setTextSize(float textSize) {
        if (text == null) {
            return;
        }

        textPaint.setTextSize(textSize);
        // The bounds height sets the vertical centering in draw.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        textWidth = textPaint.measureText(text);

        // Redraws so the new size and metrics are used.
        invalidateSelf();
    }

}
