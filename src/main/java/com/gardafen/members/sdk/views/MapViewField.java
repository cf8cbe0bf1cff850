/*
 * Places a Google Maps MapView inside a form as a field. The view fills its parent, with the
 * general horizontal margin on all four sides, and registers itself on the field. Its only value
 * is the field's text, and the other handler methods do nothing.
 */
package com.gardafen.members.sdk.views;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.maps.MapView;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.FieldValueHandler;

/**
 *
 * map view object that allows for viewing in a list
 *
 */
public final class MapViewField extends MapView implements FieldValueHandler {
    private Field field;

    public MapViewField(Activity context, Field field) {
        super(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.gardafen_general_horizontal_margin);
        // The horizontal-margin dimension is used for the top and bottom too.
        layoutParams.setMargins(horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin);
        setLayoutParams(layoutParams);
        this.field = field;
        this.field.view = this;
    }

    @Override
    public Object getFieldValue() {
        // Both null and empty text give null, so callers never receive an empty string.
        if (field.text != null && !field.text.isEmpty()) {
            return field.text;
        }
        return null;
    }

    @Override
    public void setFieldValue(Object fieldValue) {
        //nothing here
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public void conditionalFieldAction() {

    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public void onConfigurationChanged() {

    }

}
