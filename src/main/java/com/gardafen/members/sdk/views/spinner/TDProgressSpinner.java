package com.gardafen.members.sdk.views.spinner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.ColorUtils;

/**
 * The SDK's indeterminate progress spinner, in the colour of the field it loads for.
 */
public class TDProgressSpinner extends ProgressBar {

    public TDProgressSpinner(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public TDProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Tints the spinner with the field's text colour, or its colour when it has none. */
    public void setColorScheme(Field field) {
        if (field == null) return;
        String color = field.textColor != null && !field.textColor.isEmpty() ? field.textColor : field.color;
        if (color == null || color.isEmpty()) return;
        setIndeterminateTintList(ColorStateList.valueOf(ColorUtils.colorForColorString(getContext(), color)));
    }
}
