/*
 * A round button view built from three stacked ImageViews: a faded shadow filling a 100dp frame, a
 * centered 50dp circle, and a centered icon. Touch handling tints the circle with the pressed
 * color during a press and fires the click listener on release. Colors are supplied through
 * setters after construction and are kept in fields so the touch handler can restore them.
 */
package com.gardafen.members.sdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardafen.members.sdk.R;

// circle button with a drop shadow
public final class ShadowedCircleButton extends FrameLayout {

    public ImageView icon;
    private ImageView circle;
    /**
     * Restored on the circle after every touch, so it stays transparent unless setButtonColor is
     * called.
     */
    private int buttonColor = Color.TRANSPARENT;
    private int pressedColor = Color.LTGRAY;

    public ShadowedCircleButton(Context context, int resId) {
        super(context);

        // The 100dp frame around the 50dp circle leaves 25dp on each side for the shadow. At
        // density 2 this is a 200px frame and a 100px circle.
        int buttonSize = getButtonSize(context);

        float density = context.getResources().getDisplayMetrics().density;
        int circleSize = Math.round(50 * density);

        // Plain ViewGroup params; a parent layout may replace them when the view is added.
        setLayoutParams(new ViewGroup.LayoutParams(buttonSize, buttonSize));

        // the drop shadow image
        ImageView shadow = new ImageView(context);
        shadow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadow.setImageResource(R.drawable.icn_shadow_100);
        shadow.setAlpha(.315f);
        addView(shadow);

        // the stroke/background circle
        circle = new ImageView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(circleSize, circleSize);
        layoutParams.gravity = Gravity.CENTER;
        circle.setLayoutParams(layoutParams);
        circle.setImageResource(R.drawable.gardafen_circle_white);
        addView(circle);

        icon = new ImageView(context);
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        icon.setLayoutParams(layoutParams);
        icon.setImageResource(resId);
        addView(icon);
    }

    public void setButtonColor(int color) {
        buttonColor = color;
        // Applied immediately and remembered, so the touch handler can return to it after a press.
        circle.setColorFilter(color);
    }

    public void setPressedColor(int color) {
        // Only stored; it takes effect on the next ACTION_DOWN or ACTION_MOVE.
        pressedColor = color;
    }

    /**
     * Static so callers can reserve layout space before creating the view; at density 3 it returns
     * 300px.
     */
    public static int getButtonSize(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(100 * density);
    }

    public void setIconTint(int tintColor) {
        icon.setColorFilter(tintColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and move show the pressed color. Every other action, including cancel, restores the
        // button color.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            circle.setColorFilter(pressedColor);
        } else {
            circle.setColorFilter(buttonColor);
        }

        // Release triggers the attached OnClickListener through callOnClick, and the circle is
        // restored afterward.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            callOnClick();
            circle.setColorFilter(buttonColor);
        }

        // Returning true for every event keeps the whole gesture routed to this view.
        return true;
    }
}
