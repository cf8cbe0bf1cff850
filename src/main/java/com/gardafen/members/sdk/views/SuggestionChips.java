package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.utils.FieldValueHandler;

/**
 * Reply suggestions of a chat: one chip per option; a tap picks it and runs the field's action.
 */
public class SuggestionChips extends LinearLayout implements FieldValueHandler {

    private final Field field;
    private final BaseViewController controller;
    private String value;

    public SuggestionChips(Context context, Field field, BaseViewController controller) {
        super(context);
        this.field = field;
        this.controller = controller;
        setOrientation(HORIZONTAL);
        field.view = this;
        for (final FieldOption option : field.options) {
            Button chip = new Button(context);
            chip.setAllCaps(false);
            chip.setText(option.text);
            chip.setOnClickListener(v -> {
                value = option.value;
                if (field.action != null) controller.handleAction(field.action, field);
            });
            option.view = chip;
            addView(chip);
        }
    }

    /**
     * Turns the chips off once the user answered; returns true when the chips were removed (the
     * answer is none of the excluded values, separated by "|").
     */
    public boolean activate(String excludedValues) {
        if (excludedValues == null || excludedValues.isEmpty()) return false;
        for (String v : excludedValues.split("\\|")) {
            if (v.equals(value)) return false;
        }
        setEnabled(false);
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(false);
        return true;
    }

    @Override public Object getFieldValue() { return value; }
    @Override public void setFieldValue(Object value) { this.value = value == null ? null : value.toString(); }
    @Override public Field getField() { return field; }
    @Override public int getBottomMargin() { return 0; }
    @Override public void conditionalFieldAction() { }
    @Override public void onConfigurationChanged() { }
}
