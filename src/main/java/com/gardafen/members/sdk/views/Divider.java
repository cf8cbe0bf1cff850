/*
 * Draws a plain horizontal rule as a form field: a View filled with the field's color, or black
 * when empty, spanning the parent's width with a height in dp read from the field text. Margins
 * combine the general horizontal margin, dropped for edge-to-edge fields, with the field's padding
 * in dp and its topMargin. It holds no value, so the FieldValueHandler methods return null or zero
 * or do nothing.
 */
package com.gardafen.members.sdk.views;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.FieldValueHandler;
import com.gardafen.members.sdk.utils.Misc;

public final class Divider extends View implements FieldValueHandler
{
    private Field field;

    public Divider(ActivityBase activity, Field field)
    {
        super(activity);

        this.field = field;

        if (!field.color.isEmpty())
        {
            this.setBackgroundColor(ColorUtils.colorForColorString(activity, field.color));
        }
        else
        {
            this.setBackgroundColor(Color.BLACK);
        }

        float density = getResources().getDisplayMetrics().density;

        // Divider height in dp comes from the field text, 1dp when it is not a number
        int dividerHeight = Misc.parseInt(field.text);
        // E.g. text "3" at density 2.5 gives round(7.5) = 8 px, while text that is not a number at
        // the same density gives round(2.5) = 3 px.
        if (dividerHeight == -1)
        {
            dividerHeight = Math.round(density);
        }
        else
        {
            dividerHeight = Math.round(dividerHeight  * density);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        int margin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);

        // Only the base margin is removed; the field padding still applies on both sides.
        if (field.params.contains("TDFieldOptionEdgeToEdge"))
        {
            margin = 0;
        }

        params.setMargins(margin + Math.round(field.padding.left * density),
                Math.round(field.padding.top * density) + field.topMargin,
                margin + Math.round(field.padding.right * density),
                Math.round(field.padding.bottom * density));
        setLayoutParams(params);
    }

    @Override
    public Object getFieldValue()
    {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {}

    @Override
    public Field getField()
    {
        return field;
    }

    @Override
    public void onConfigurationChanged() {}

    @Override
    public int getBottomMargin()
    {
        return 0;
    }

    @Override
    public void conditionalFieldAction() {}
}
