package com.gardafen.members.sdk.api;

import android.util.Base64;

import org.json.JSONObject;

/**
 * The member's JSON web token from an authentication answer ("jwt_token"), with the domain it is
 * for ("Member"...) and the id in that domain, taken from the answer or else from the token's
 * claims.
 */
public class JWT {

    public String token;
    public String domain = "";
    public String domainId = "";

    public JWT(JSONObject json) {
        token = json.optString("jwt_token", null);
        domain = json.optString("domain", "");
        domainId = json.optString("domain_id", "");
        if ((domain.isEmpty() || domainId.isEmpty()) && token != null) {
            JSONObject claims = claims(token);
            if (claims != null) {
                if (domain.isEmpty()) domain = claims.optString("domain", "");
                if (domainId.isEmpty()) domainId = claims.optString("domain_id", "");
            }
        }
    }

    private static JSONObject claims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length < 2) return null;
        try {
            return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
