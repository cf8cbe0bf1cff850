/*
 * Reads one detail line of a message header from JSON. Missing "title" or "value" gives empty
 * strings, and the flag defaults to false.
 */
package com.gardafen.members.sdk.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One detail line of a message header: a title over a value, inline or on a full line.
 */
public class MessageDetail {

    public String title;
    public String value;
    public boolean isFullLine;
    public ArrayList<Link> links = new ArrayList<>();

    public MessageDetail(JSONObject json, Field field) {
        title = json.optString("title");
        value = json.optString("value");
        isFullLine = json.optBoolean("is_full_line");
        JSONArray l = json.optJSONArray("links");
        if (l == null) return;
        for (int i = 0; i < l.length(); i++) {
            JSONObject o = l.optJSONObject(i);
            // Non-object entries are skipped.
            if (o == null) continue;
            Link link = new Link();
            link.string = o.optString("string");
            // The url is null only when the key is absent, which keeps a link with no URL apart
            // from one with an empty URL.
            link.url = o.has("url") ? o.optString("url") : null;
            link.field = field;
            links.add(link);
        }
    }

    public boolean isFullLine() {
        return isFullLine;
    }
}
