/*
 * Parses one server JSON response into lists of fields, screens, actions and errors, plus the
 * response data, authentication and member objects, and applies side effects as it goes. The
 * constructor runs every step in a fixed order. handleScreens stores the parsed screens in
 * ApiInstance.data and, for a MainActivity, posts menu-screen handling to its handler, while
 * handleData saves accepted credentials through ApiInstance.gardafenAPI. The has methods then let
 * callers check what the response contained.
 */
package com.gardafen.members.sdk.api;

import android.util.Pair;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;
import com.gardafen.members.sdk.utils.ScreenParser;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class URLResponse {
    public String url;
    public JSONObject responseJSON;
    public ArrayList<Screen> responseScreens;
    public ArrayList<Field> responseFields;
    public ArrayList<Error> responseErrors;
    public ArrayList<Action> responseActions;
    public SoftReference sender;
    public JSONObject responseAuthentication;
    public JSONObject responseData;
    public JSONObject responseHiddenFields;
    public JSONObject responseMember;

    public boolean showScreens;
    private ActivityBase activity;

    /**
     * The lists are created before the null check so the has methods work on an empty response;
     * with null JSON, activity stays unset and every optional object stays null.
     */
    public URLResponse(ActivityBase _activity, final JSONObject response) {
        responseScreens = new ArrayList<>();
        responseFields  = new ArrayList<>();
        responseErrors  = new ArrayList<>();
        responseActions = new ArrayList<>();
        sender          = new SoftReference(null);

        if (response == null) { return; }

        // activity must be set before handleScreens, which reads its build version code and checks
        // whether it is a MainActivity.
        this.activity = _activity;

        // save the original JSON
        this.responseJSON = response;
        // handle the return objects received
        this.handleFields();
        this.handleScreens();
        this.handleActions();
        this.responseHiddenFields = response.optJSONObject("hidden_fields");
        this.handleErrors(response);
        this.handleData(_activity, response);

        // update the number of unviewed messages
        if (this.responseData != null) {
            // The unread-message count reaches the indicator only when response_data has
            // unviewed_messages and the activity is a MainActivity; optInt falls back to 0 for a
            // non-numeric value.
            if (responseData.has("unviewed_messages") && activity instanceof MainActivity) {
                int unviewedMessages = this.responseData.optInt("unviewed_messages", 0);
                MainActivity activity = (MainActivity) this.activity;
                activity.mcIndicatorsHelper.updateUnreadMessages(unviewedMessages);
            }
        }

        // screen or success?
        this.showScreens = response.optBoolean("show_screens");
    }

    private void handleActions() {
        JSONArray actionArr = this.responseJSON.optJSONArray("actions");
        if (actionArr == null) { return; }
        for (int i = 0; i < actionArr.length(); i++) {
            JSONObject jo = actionArr.optJSONObject(i);
            if (jo == null) { continue; }
            Action action = ScreenParser.parseAction(jo);
            this.responseActions.add(action);
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * responseAuthentication is set only by handleAuthErrors, and only when the authentication
     * block reports no error; only then is the logged-in preference set and the credential saved.
     * primary_member, when present, overrides member.
     */
    private void handleData(ActivityBase activity, final JSONObject response) {
        this.responseData = response.optJSONObject("response_data");
        if (this.responseData == null) { return; }
        final JSONObject responseAuth = this.responseData.optJSONObject("authentication");
        this.handleAuthErrors(activity, responseAuth);
        if (this.responseAuthentication != null) {
            ApiInstance.setPref("pref_did_log_in", true);
            // save the credential
            ApiInstance.gardafenAPI.saveCredential(this.responseAuthentication);
        }
        this.responseMember = this.responseData.optJSONObject("member");
        if (this.responseData.has("primary_member")) {
            this.responseMember = this.responseData.optJSONObject("primary_member");
        }
        JSONArray pharmacies = this.responseData.optJSONArray("pharmacies");
    }
    private void handleAuthErrors(final ActivityBase act, final JSONObject responseAuth) {
        if (responseAuth == null) { return; }

        // handleResponse returns a code paired with a message; -1 means no error, and any other
        // code keeps responseAuthentication null and shows the message through runOnUiThread.
        Pair res  = GardafenAPI.handleResponse(responseAuth);
        int code    = (int) res.first;
        final String message = (String) res.second;

        switch (code) {
            case -1: // noError
                this.responseAuthentication = responseAuth;
                break;
            default:
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        act.showError(message);
                    }
                });
        }
    }

    /**
     * Each entry of the errors array becomes an Error with code 4000 and the entry's text, so
     * hasError is true whenever the array is non-empty.
     */
    private void handleErrors(final JSONObject response) {
        JSONArray arr = response.optJSONArray("errors");
        if (arr == null) { return; }
        for (int i = 0; i < arr.length(); i++) {
            final String message = arr.optString(i);
            if (message == null) { continue; }
            responseErrors.add(new Error(4000, message));
        }
    }

    /**
     * An absent or empty fields array leaves responseFields empty; otherwise ScreenParser fills it
     * in place.
     */
    private void handleFields() {
        JSONArray array = this.responseJSON.optJSONArray("fields");
        if (array == null || array.length() == 0) { return; }
        ScreenParser.parseFields(
                responseFields,
                array,
                false,
                null,
                null
        );
    }

    /**
     * Entries that are not objects, or that ScreenParser returns null for, are skipped; without an
     * activity the build version is parsed from an empty string.
     */
    private void handleScreens() {
        JSONArray array = this.responseJSON.optJSONArray("screens");
        if (array == null) { return; }
        for (int i = 0; i < array.length(); i++) {
            JSONObject jo = array.optJSONObject(i);
            Screen s = null;
            if (jo != null) {
                s = ScreenParser.parseScreenJson(jo, null,
                        Misc.parseInt(activity == null ? "" : activity.getBuildVersionCode()));
            }
            if (s == null) { continue; }
            String action = "[no screen action]";
            if (s.action != null) {
                action = " action: " + s.action.type + " : " + s.action.value;
            }
            Logger.TDLogI(this, " received screen: " + s.name + " | " + s.identifier + " | " + s.osController + " | " + action + " | " + s.hashCode);
            responseScreens.add(s);
        }
        // todo: remove this
        ApiInstance.data.saveScreens(responseScreens);

        // handle menu screen
        if (this.activity instanceof MainActivity) {
            // Menu handling is queued on the activity's handler rather than run inline within the
            // constructor.
            final MainActivity _activity = (MainActivity)this.activity;
            _activity.getHandler().post(() -> {
                URLResponse resp = URLResponse.this;
                _activity.handleMenuScreen(resp);
            });
        }
    }

    public boolean hasError()     { return this.responseErrors.size() > 0; }
    public boolean hasScreens()   { return this.responseScreens.size() > 0; }
    public boolean hasFields()    { return this.responseFields.size() > 0; }
    /**
     * True only when the server asked for screens and at least one screen was parsed.
     */
    public boolean shouldShowScreens() {
        return this.showScreens && this.hasScreens();
    }
    public boolean hasAuthentication() { return this.responseAuthentication != null; }
    public boolean hasMember()    { return this.responseMember != null; }
    public boolean hasActions()   { return this.responseActions.size() > 0; }
}
