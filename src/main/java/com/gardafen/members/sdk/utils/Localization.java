package com.gardafen.members.sdk.utils;

import com.gardafen.members.sdk.ApiInstance;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's translated texts: ApiInstance.translations maps an English key to the text to show.
 * They come with the app (assets/gardafen_sdk/translations.json) and from the server.
 */
public final class Localization {

    static final String TRANSLATIONS_FILE = "gardafen_sdk/translations.json";

    private Localization() {
    }

    public static String defaultNetworkError() {
        return ApiInstance.activityHelper != null
                ? ApiInstance.activityHelper.getLocalizedString("We are having trouble connecting. Please check your connection and try again.")
                : "We are having trouble connecting. Please check your connection and try again.";
    }

    /** Loads the translations shipped with the app; a missing or broken file leaves them as they are. */
    public static void loadTranslationsFile() {
        if (ApiInstance.appContext == null) return;
        String text = Misc.loadFileFromAssets(ApiInstance.appContext, TRANSLATIONS_FILE);
        try {
            Object json = new org.json.JSONTokener(text).nextValue();
            if (json instanceof JSONObject) parseTranslations((JSONObject) json);
        } catch (JSONException e) {
            Logger.TDLogE(Localization.class, "loadTranslationsFile: " + e.getMessage());
        }
    }

    /** Adds every key of the object (or of its "translations" object) with its text. */
    public static void parseTranslations(JSONObject json) throws JSONException {
        JSONObject t = json.has("translations") ? json.getJSONObject("translations") : json;
        Iterator<String> keys = t.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            ApiInstance.translations.put(key, t.getString(key));
        }
    }
}
