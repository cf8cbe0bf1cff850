package com.gardafen.members.sdk.utils;

import com.gardafen.members.sdk.data.Field;

/**
 * A view built for a field: it reads and writes the field's value and follows config changes.
 */
public interface FieldValueHandler {

    Object getFieldValue();

    void setFieldValue(Object value);

    Field getField();

    int getBottomMargin();

    /** Called when a conditional tied to this field may have to show or hide fields. */
    void conditionalFieldAction();

    void onConfigurationChanged();
}
