/*
 * Lays out one equally wide tab per option and keeps one selected index. select restyles every tab
 * and rewrites every option's selected flag to match. A tap selects its tab and then runs the
 * field's action, so the action reads the new value.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.utils.FieldValueHandler;

/**
 * Tabs of a screen, one per option; the selected tab's value is the field value, and choosing a
 * tab runs the field's action.
 */
public class TabBar extends LinearLayout implements FieldValueHandler {

    private final Field field;
    private int selected;

    public TabBar(Context context, Field field, BaseViewController controller) {
        super(context);
        this.field = field;
        field.view = this;
        setOrientation(HORIZONTAL);
        for (int i = 0; i < field.options.size(); i++) {
            final int index = i;
            FieldOption option = field.options.get(i);
            // When several options start selected, the last one wins. When none does, selected
            // stays at 0, so the first tab is chosen.
            if (option.selected) selected = i;
            TextView tab = new TextView(context);
            tab.setText(option.text);
            tab.setGravity(Gravity.CENTER);
            // A zero width with weight 1 splits the row evenly; for example, three tabs each get a
            // third.
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tab.setOnClickListener(v -> {
                select(index);
                if (field.action != null) controller.handleAction(field.action, field);
            });
            option.view = tab;
            addView(tab);
        }
        select(selected);
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is read as option i. This holds because the constructor adds exactly one tab
            // per option, in order.
            TextView tab = (TextView) getChildAt(i);
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            tab.setSelected(i == index);
            field.options.get(i).selected = i == index;
        }
    }

    /**
     * With no options there is no tab to read, so null is returned.
     */
    @Override public Object getFieldValue() { return field.options.isEmpty() ? null : field.options.get(selected).value; }

    @Override
    public void setFieldValue(Object value) {
        for (int i = 0; i < field.options.size(); i++) {
            // Values are compared as text, so 2 matches an option valued "2". A value that matches
            // nothing keeps the current selection, and if several options share the value, the
            // last match wins.
            if (field.options.get(i).value.equals(String.valueOf(value))) select(i);
        }
    }

    @Override public Field getField() { return field; }
    @Override public int getBottomMargin() { return 0; }
    @Override public void conditionalFieldAction() { }
    @Override public void onConfigurationChanged() { }
}
