package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An icon button of the navigation bar and the video room, tinted with the screen's bar colour.
 */
public class TDImageButton extends ImageButton {

    public TDImageButton(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public TDImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setButtonColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
