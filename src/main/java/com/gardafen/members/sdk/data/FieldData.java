/*
 * Turns a message header's JSON into lists the header view can walk. The constructor reads the
 * titles, then builds one MessageDetail per "details" entry and one ConsultationAction per
 * "actions" entry, keeping array order. Missing keys give empty strings and empty lists, never
 * null.
 */
package com.gardafen.members.sdk.data;

import com.gardafen.members.sdk.utils.ScreenParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "field_data" of a message header: its title and subtitle, the detail lines and the actions
 * offered for the visit.
 */
public class FieldData {

    /** An action offered on a visit message (join, reschedule...). */
    public static class ConsultationAction {
        private final JSONObject json;

        /**
         * Keeps the JSON itself, so every getter reads it again when called.
         */
        ConsultationAction(JSONObject json) {
            this.json = json;
        }

        public String getTitle() {
            return json.optString("title");
        }

        public String getLeftImage() {
            return json.optString("left_image");
        }

        public JSONObject getJsonObject() {
            return json;
        }

        public Action getAction() {
            // An Action is parsed anew on each call and is null when there is no "action" object,
            // so callers should hold the result if they need the same instance.
            JSONObject a = json.optJSONObject("action");
            return a == null ? null : ScreenParser.parseAction(a);
        }
    }

    public String headerTitle = "";
    public String headerSubtitle = "";
    public ArrayList<MessageDetail> details = new ArrayList<>();
    public ArrayList<ConsultationAction> actions = new ArrayList<>();

    public FieldData(JSONObject json, Field field) {
        headerTitle = json.optString("header_title");
        headerSubtitle = json.optString("header_subtitle");
        JSONArray d = json.optJSONArray("details");
        if (d != null) {
            for (int i = 0; i < d.length(); i++) {
                JSONObject o = d.optJSONObject(i);
                // Entries that are not objects are skipped, so [{...}, "x"] gives one detail; the
                // field is passed on to become each link's owner.
                if (o != null) details.add(new MessageDetail(o, field));
            }
        }
        JSONArray a = json.optJSONArray("actions");
        if (a != null) {
            for (int i = 0; i < a.length(); i++) {
                JSONObject o = a.optJSONObject(i);
                if (o != null) actions.add(new ConsultationAction(o));
            }
        }
    }
}
