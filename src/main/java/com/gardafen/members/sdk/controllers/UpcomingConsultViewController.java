package com.gardafen.members.sdk.controllers;

import android.util.Pair;

import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.controllers.shared.BaseViewController;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.utils.Misc;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Server-described screen of an upcoming visit; the visit's id comes in the screen's hidden fields.
 */
public class UpcomingConsultViewController extends BaseViewController {

    /** The visit shown; -1 until known. */
    public long consultId = -1;

    /** The visit id of the hidden field "consultation_id" (or "consult_id"); -1 when missing. */
    public long getConsultIdFromHiddenFields() {
        if (screenData == null) return -1;
        Field f = Field.getFieldByName(screenData.hiddenFields, "consultation_id");
        if (f == null) f = Field.getFieldByName(screenData.hiddenFields, "consult_id");
        if (f == null || f.text == null) return -1;
        try {
            return Long.parseLong(f.text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The video session of the visit (apiKey, sessionId, token): from the screen's
     * "video_auth_details" when it came with the screen, else from the server; null when neither
     * has it.
     */
    public JSONObject getVideoAuthDetails(long consultId) {
        Object details = Misc.screenDataObject(screenData, "video_auth_details");
        if (details instanceof JSONObject) return (JSONObject) details;
        HashMap<String, Object> params = new HashMap<>();
        params.put("consultation_id", consultId);
        Pair response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, "consults/video_auth", params, false);
        if ((Boolean) response.first && response.second instanceof JSONObject) {
            return ((JSONObject) response.second).optJSONObject("video_auth_details");
        }
        return null;
    }
}
