/*
 * Builds a tappable filter row whose selected state shows whether the filter is on. The initial
 * selection and the super-header flag come from the row's raw JSON. A click flips the selection on
 * the view itself and then hands any cell action to the list controller.
 */
package com.gardafen.members.sdk.views.rows;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.controllers.ListViewController;
import com.gardafen.members.sdk.data.rows.FilterTableRowData;

/**
 * A filter row of a list: its label, checked while the filter is on; a tap runs the row's action.
 */
public class FilterRowView extends TableRow {

    public boolean hasSuperHeader;
    protected final FilterTableRowData rowData;

    public FilterRowView(Context context, FilterTableRowData rowData, ListViewController controller,
                         LinearLayout container, int index) {
        super(context);
        this.rowData = rowData;
        // optBoolean yields false for an absent key, so rows without raw data or without the flag
        // have no super header.
        this.hasSuperHeader = rowData.rawData != null && rowData.rawData.optBoolean("super_header");
        TextView label = new TextView(context);
        label.setText(rowData.nameLabel);
        addView(label);
        setContentDescription(rowData.nameLabel);
        setSelected(rowData.rawData != null && rowData.rawData.optBoolean("selected"));
        setOnClickListener(v -> {
            // Toggles first; with no cellAction, only the checked look changes.
            setSelected(!isSelected());
            if (rowData.cellAction != null) controller.handleAction(rowData.cellAction, null);
        });
    }
}
