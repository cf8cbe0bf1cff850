/*
 * Turns color names, hex strings and theme overrides into Android color ints, and styles views
 * with cursor drawables and button backgrounds. Named colors come from fixed ARGB constants or app
 * resources. For the brand, error and light-blue names, values set on ApiInstance take precedence
 * over the resources. Hex strings are parsed into opaque RGB colors, and two colors can be blended
 * channel by channel. Button backgrounds use a ripple from Lollipop on and a pressed-state
 * drawable list before that.
 */
package com.gardafen.members.sdk.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;

import java.lang.reflect.Field;

public final class ColorUtils {

    /**
     * Names match exactly and case-sensitively. A null, empty or unmatched name, and a failed hex
     * parse, all give the lightBlueColor resource, not the ApiInstance tertiary override that
     * "lightBlue" returns. Any name containing "0x" anywhere goes to hex parsing.
     */
    public static int colorForColorString(Context context, String colorString) {
        int color = context.getResources().getColor(R.color.lightBlueColor);
        if (colorString != null && !colorString.isEmpty()) {
            if (colorString.equals("lightBlue")) {
                color = lightBlueColor(context);
            } else if (colorString.equals("gray")) {
                color = context.getResources().getColor(R.color.secondaryGrayColor);
            } else if (colorString.equals("lightGray")) {
                color = context.getResources().getColor(R.color.lightGrayColor);
            } else if (colorString.equals("lighterGray")) {
                color = context.getResources().getColor(R.color.lighterGrayColor);
            } else if (colorString.equals("darkGray")) {
                color = context.getResources().getColor(R.color.darkGrayColor);
            } else if (colorString.equals("messageCellGray")) {
                color = context.getResources().getColor(R.color.messageCellGrayColor);
            } else if (colorString.equals("semiTransparentWhite")) {
                // Alpha 0x33 is 51 of 255, which is about 20% opaque white.
                color = 0x33ffffff;
            } else if (colorString.equals("purple")) {
                color = ColorUtils.brandPurpleColor(context);
            } else if (colorString.equals("green")) {
                color = ColorUtils.lightGreenColor(context);
            } else if (colorString.equals("greenAccessible")) {
                color = context.getResources().getColor(R.color.lightGreenAccessible);
            } else if (colorString.equals("white")) {
                color = 0xffffffff;
            } else if (colorString.equals("black")) {
                color = 0xff000000;
            } else if (colorString.equals("clear")) {
                // Alpha is zero, so the color is fully transparent and its RGB part has no visible
                // effect.
                color = 0x00ffffff;
            } else if (colorString.equals("error")) {
                color = errorYellowColor(context);
            } else if (colorString.equals("errorText")) {
                color = errorTextColor(context);
            } else if (colorString.equals("cvsRed")) { // cvs_red
                color = context.getResources().getColor(R.color.cvs_red);
            } else if (colorString.equals("red")) {
                color = 0xFFFF0000;
            } else if (colorString.equals("partner_healthiestyou_orange")) { // healthiestyou_orange
                color = 0xFFF57C00;
            } else if (colorString.equals("fieldTitleLabelTextColor")) {
                color = context.getResources().getColor(R.color.fieldTitleLabelTextColor);
            } else if (colorString.contains("0x")) {
                color = ColorUtils.colorFromHex(colorString, color);
            }
        }
        return color;
    }

    /**
     * Light blue color int.
     * ligth blue special case with no hex value
     *
     * @param context the context
     */
    public static int lightBlueColor(Context context) {
        Integer color;

        // A non-null tertiaryColor on ApiInstance wins over the resource; the boxed Integer is
        // unboxed on return.
        if (ApiInstance.tertiaryColor == null)
            color = context.getResources().getColor(R.color.lightBlueColor);
        else color = ApiInstance.tertiaryColor;
        return color;
    }

    /**
     * The same override pattern as the other brand colors: a non-null secondaryColor wins over the
     * resource.
     */
    public static int lightGreenColor(Context context) {
        Integer color;

        if (ApiInstance.secondaryColor == null)
            color = context.getResources().getColor(R.color.lightGreenColor);
        else color = ApiInstance.secondaryColor;
        return color;
    }

    /**
     * A non-null primaryColor on ApiInstance wins over the resource.
     */
    public static int brandPurpleColor(Context context) {
        //special case, no hex
        Integer color;

        if (ApiInstance.primaryColor == null)
            color = context.getResources().getColor(R.color.brandPurpleColor);
        else color = ApiInstance.primaryColor;

        return color;
    }

    /**
     * A non-null errorColor on ApiInstance wins over the resource.
     */
    public static int errorYellowColor(Context context) {
        //special case, no hex
        Integer color;

        if (ApiInstance.errorColor == null)
            color = context.getResources().getColor(R.color.errorYellowColor);
        else color = ApiInstance.errorColor;

        return color;
    }

    /**
     * A non-null errorTextColor on ApiInstance wins over the resource.
     */
    public static int errorTextColor(Context context) {
        //special case, no hex
        Integer color;

        if (ApiInstance.errorTextColor == null)
            color = context.getResources().getColor(R.color.error_text);
        else color = ApiInstance.errorTextColor;

        return color;
    }


    /**
     * Reads two hex digits each from character positions 2-4, 4-6 and 6-8, so "0xFF8800" gives
     * rgb(255, 136, 0). Characters after the eighth are ignored, and the result is always fully
     * opaque. Strings shorter than 8 characters or with non-hex digits throw; the error is logged
     * and defaultColor is returned.
     */
    public static int colorFromHex(String hexColor, int defaultColor) {
        // work the hex magic.. let's do it using android.graphics.Color
        try {
            int color = Color.rgb(Integer.valueOf(hexColor.substring(2, 4), 16),
                    Integer.valueOf(hexColor.substring(4, 6), 16),
                    Integer.valueOf(hexColor.substring(6, 8), 16));
            return color;
        } catch (Exception exc) {
            String desc = exc.getMessage();
            Logger.TDLogE(ColorUtils.class, "error parsing HEX color: " + desc);
        }
        return defaultColor;
    }

    public static int getHighlightColor(int origColor) {
        return com.gardafen.members.sdk.internal.Graphics.highlightColor(origColor);
    }

    /**
     * Interpolates each channel linearly: ratio 0 gives color1's RGB and ratio 1 gives color2's.
     * For example, red values 200 and 100 at ratio 0.25 give 200*0.75 + 100*0.25 = 175. Fractions
     * are truncated, and alpha is dropped, so the result is opaque.
     */
    public static int blendColor(int color1, int color2, float ratio) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);

        int r2 = Color.red(color2);
        int g2 = Color.green(color2);
        int b2 = Color.blue(color2);

        int r3 = (int) ((float) r1 * (1 - ratio) + (float) r2 * ratio);
        int g3 = (int) ((float) g1 * (1 - ratio) + (float) g2 * ratio);
        int b3 = (int) ((float) b1 * (1 - ratio) + (float) b2 * ratio);

        return Color.rgb(r3, g3, b3);
    }

    public static void setCursorColor(EditText view, String backgroundColor) {

        int drawable = getCursorResource(backgroundColor);

        // setTextCursorDrawable is public API only from Android 10.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            view.setTextCursorDrawable(drawable);
        } else {
            try {
                // Older versions write TextView's private cursor resource field through
                // reflection. Any failure is swallowed, and the default cursor stays.
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(view, drawable);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Only "purple" and "green" have their own cursor drawable; null and any other name get blue.
     */
    private static int getCursorResource(String backgroundColor) {
        int defaultDrawable = R.drawable.gardafen_cursor_blue;

        if (backgroundColor == null)
            return defaultDrawable;

        switch (backgroundColor) {
            case "purple":
                return R.drawable.gardafen_cursor_purple;
            case "green":
                return R.drawable.gardafen_cursor_green;
            default:
                return defaultDrawable;
        }
    }

    public static void setButtonBackground(View view, int buttonColor, int rippleColor, boolean isRounded) {
        // The default corner radius is 4 dp in pixels, for example 8 px at density 2.
        setButtonBackground(view, buttonColor, rippleColor, isRounded, 4 * ApiInstance.density);
    }

    public static void setButtonBackground(View view, int buttonColor, int rippleColor, boolean isRounded, float cornerRadius) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StateListDrawable res = new StateListDrawable();
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(buttonColor);
            if (isRounded) {
                gd.setCornerRadius(cornerRadius);
            }
            // Only the enabled state has a drawable, so a disabled view shows no fill.
            res.addState(new int[]{android.R.attr.state_enabled}, gd);
            // A one-entry ColorStateList with an empty state set applies rippleColor in every
            // state. With a null mask the ripple is clipped to the content layers, so it follows
            // the rounded corners.
            view.setBackground(new RippleDrawable(new ColorStateList(new int[][]{new int[0]}, new int[]{rippleColor}), res, null));

        } else {
            StateListDrawable res = new StateListDrawable();
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(buttonColor);
            GradientDrawable gd2 = new GradientDrawable();
            gd2.setColor(rippleColor);
            if (isRounded) {
                gd.setCornerRadius(cornerRadius);
                gd2.setCornerRadius(cornerRadius);
            }
            // StateListDrawable uses the first entry that matches, and a pressed view is also
            // enabled, so the pressed entry must be added first or it would never show.
            res.addState(new int[]{android.R.attr.state_pressed}, gd2);
            res.addState(new int[]{android.R.attr.state_enabled}, gd);
            view.setBackground(res);
        }
    }

}
