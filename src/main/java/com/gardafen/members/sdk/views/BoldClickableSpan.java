package com.gardafen.members.sdk.views;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.TDFonts;

/**
 * Subclasses supply onClick. Text is bold, not underlined, and darkens to a highlight color while
 * pressed.
 */
public abstract class BoldClickableSpan extends ClickableSpan {

    /**
     * Specifies whether or not this span is currently pressed.
     */
    private boolean isPressed;

    /**
     * Specifies what color the text of this span should have while not pressed.
     */
    private int colorNormal = Color.BLACK;

    /**
     * Specifies what color the text of this span should have while pressed.
     */
    private int colorPressed = ColorUtils.getHighlightColor(colorNormal);

    public BoldClickableSpan() {}

    public BoldClickableSpan(int colorNormal) {
        this.colorNormal = colorNormal;
        this.colorPressed = ColorUtils.getHighlightColor(colorNormal);
    }

    /**
     * Only stores the state. The caller must redraw the text for the color to change.
     */
    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies link color and underline first, so the three settings below must
        // follow it to take effect.
        super.updateDrawState(ds);
        ds.setColor(isPressed ? colorPressed : colorNormal);
        ds.setUnderlineText(false);
        ds.setTypeface(TDFonts.regularFont().inBold().getTypeface());
    }
}
