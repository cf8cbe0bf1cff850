/*
 * Before the base setup, renames the last_completed_field field with a localized "Last Completed
 * Date" label. The label holds completed_at_date from the field's field_data, formatted by Misc in
 * short style with a null first argument.
 */
package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Misc;

import org.json.JSONObject;

public final class BhIntakeViewController extends BaseViewController {

    public void setupScreenWithData(Screen s) {
        Field field = Field.getFieldByName(s.fields, "last_completed_field");

        if (field != null) {
            Object object = field.data.get("field_data");
            if (object != null && object instanceof JSONObject) {
                 String time =  ((JSONObject) object).optString("completed_at_date");
                // optString gives an empty string for a missing key, so the empty check is what
                // leaves the title unchanged.
                if (time != null && !time.isEmpty()) {
                    field.title = ApiInstance.activityHelper.getLocalizedString("Last Completed Date: %s", Misc.shortStyleDateFormatWithTimeZone(null, time));
                }
            }
        }

        // The base setup runs after the title change, so it uses the new title.
        super.setupScreenWithData(s);

    }
}
