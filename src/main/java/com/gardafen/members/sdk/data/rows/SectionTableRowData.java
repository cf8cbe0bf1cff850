package com.gardafen.members.sdk.data.rows;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list row that heads a section: its title ("header_title") and the rows under it ("rows"),
 * shown while expanded.
 */
public class SectionTableRowData extends TableRowData {

    public String headerTitle;
    public ArrayList<TableRowData> rowData = new ArrayList<>();

    public SectionTableRowData(JSONObject jsonObject, BaseViewController controller) {
        super(jsonObject, controller);
        headerTitle = jsonObject.optString("header_title", nameLabel);
        expanded = jsonObject.optBoolean("expanded");
        JSONArray rows = jsonObject.optJSONArray("rows");
        if (rows == null) return;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null) rowData.add(new TableRowData(row, controller));
        }
    }
}
