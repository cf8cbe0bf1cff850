package com.gardafen.members.sdk.data.rows;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.views.rows.FilterRowView;

import org.json.JSONObject;

/**
 * A filter row of a list (a choice that narrows the list), with the view built for it.
 */
public class FilterTableRowData extends TableRowData {

    public FilterRowView filterRowView;

    public FilterTableRowData(JSONObject jsonObject, BaseViewController controller) {
        super(jsonObject, controller);
    }
}
