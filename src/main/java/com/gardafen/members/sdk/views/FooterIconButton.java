/*
 * Builds a horizontal row from a field: an optional icon, then the title. It also registers itself
 * as the field's view. A tap goes to whatever click listener the field holds at tap time, so that
 * listener can be attached after construction.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.ColorUtils;
import com.gardafen.members.sdk.utils.Misc;

/**
 * A footer button of a list: the field's icon and title in a row; a tap tells the field's click
 * listener.
 */
public class FooterIconButton extends LinearLayout {

    private final Field field;

    public FooterIconButton(Context context, Field field) {
        super(context);
        this.field = field;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int res = Misc.getImageResourceId(context, field.image);
        // A resource id of 0 means no image was found for the name, so the icon is left out and
        // the title starts the row.
        if (res != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(res);
            addView(icon);
        }
        TextView title = new TextView(context);
        title.setText(field.title);
        if (field.color != null && !field.color.isEmpty()) title.setTextColor(ColorUtils.colorForColorString(context, field.color));
        addView(title);
        // The title also serves as the spoken label for the whole row.
        setContentDescription(field.title);
        setOnClickListener(v -> {
            if (field.clickActionListener != null) field.clickActionListener.onFieldClicked(field);
        });
        field.view = this;
    }

    public Field getField() {
        return field;
    }
}
