/*
 * Builds a non-interactive header row from one bold text label. Its content description is the
 * same name, so accessibility services announce it as the group's heading.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.rows.FilterTableRowData;

/**
 * The header above a group of filter rows: its title in bold.
 */
public class FilterHeaderCellView extends TableRow {

    public FilterHeaderCellView(Context context, FilterTableRowData rowData, ListViewController controller,
                                LinearLayout container, int index) {
        super(context);
        TextView label = new TextView(context);
        label.setText(rowData.nameLabel);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        addView(label);
        setContentDescription(rowData.nameLabel);
    }
}
