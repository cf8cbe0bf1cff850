/*
 * Draws a compact label with a rounded outline, where the outline and the text share one colour.
 * Both constructors run setup, which sets gravity, size and padding and then paints. setColor and
 * onConfigurationChanged repaint through applyColor, which builds a fresh background drawable each
 * time.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;

/**
 * A small rounded tag ("24/7") in a list row, outlined and written in its colour.
 */
public class TagLabel extends TextView {

    private int color = 0xFF666666;

    public TagLabel(Context context) {
        super(context);
        setup();
    }

    public TagLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        // The base unit is 4 scaled by density, with density floored at 1. At density 2.625 that
        // is round(10.5) = 11, giving 22 px of side padding and 5 px (11 / 2 in integer division)
        // top and bottom.
        int p = Math.round(4 * Math.max(1f, ApiInstance.density));
        setPadding(p * 2, p / 2, p * 2, p / 2);
        applyColor();
    }

    public void setColor(int color) {
        this.color = color;
        applyColor();
    }

    public void onConfigurationChanged() {
        applyColor();
    }

    private void applyColor() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(8 * Math.max(1f, ApiInstance.density));
        // The stroke is the density rounded, but never under 1 px, so the outline stays visible at
        // low density.
        bg.setStroke(Math.max(1, Math.round(ApiInstance.density)), color);
        setBackground(bg);
        setTextColor(color);
    }
}
