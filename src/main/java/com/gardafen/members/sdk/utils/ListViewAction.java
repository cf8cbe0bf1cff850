package com.gardafen.members.sdk.utils;

import org.json.JSONObject;

/**
 * A list screen that reloads its rows from a response.
 */
public interface ListViewAction {
    void reloadWithData(JSONObject data);
}
