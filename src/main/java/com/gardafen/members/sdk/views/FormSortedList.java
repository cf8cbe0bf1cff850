/*
 * Shows the options of a field as rows sorted by text, ignoring case, and tracks one selected
 * option. A tap moves the selected flag from the previous option to the tapped one before running
 * the field's action, so the action already sees the new value through getFieldValue.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.utils.FieldValueHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of the field's options sorted by their text; a tap selects one option.
 */
public class FormSortedList extends LinearLayout implements FieldValueHandler {

    private final Field field;
    private FieldOption selected;

    public FormSortedList(Context context, Field field, BaseViewController controller) {
        super(context);
        this.field = field;
        field.view = this;
        setOrientation(VERTICAL);
        // Sorting a copy leaves field.options in its own order; only the rows are reordered.
        List<FieldOption> sorted = new ArrayList<>(field.options);
        Collections.sort(sorted, (a, b) -> a.text.compareToIgnoreCase(b.text));
        for (final FieldOption option : sorted) {
            // If several options start out selected, the last one in sorted order becomes the
            // selection, and the others keep their flags.
            if (option.selected) selected = option;
            TextView row = new TextView(context);
            row.setText(option.text);
            row.setOnClickListener(v -> {
                if (selected != null) selected.selected = false;
                selected = option;
                option.selected = true;
                if (field.action != null) controller.handleAction(field.action, field);
            });
            option.view = row;
            addView(row);
        }
    }

    @Override public Object getFieldValue() { return selected == null ? "" : selected.value; }

    @Override
    public void setFieldValue(Object value) {
        selected = null;
        for (FieldOption o : field.options) {
            // The value is compared as text, so 3 matches an option valued "3". Every option's
            // flag is rewritten, and if nothing matches, no option stays selected.
            o.selected = o.value.equals(String.valueOf(value));
            if (o.selected) selected = o;
        }
    }

    @Override public Field getField() { return field; }
    @Override public int getBottomMargin() { return 0; }
    @Override public void conditionalFieldAction() { }
    @Override public void onConfigurationChanged() { }
}
