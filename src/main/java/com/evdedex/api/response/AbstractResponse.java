/*
 * Base for responses that read a numeric status code from a JSON message; a null message leaves
 * the code at 0, and a missing "code" key gives 200.
 */
package com.evdedex.api.response;

import org.json.JSONObject;

public abstract class AbstractResponse {
    public int code;

    public AbstractResponse(JSONObject messageData) {
        if (messageData == null) {
            return;
        }
        code = messageData.optInt("code", 200);
    }
}
