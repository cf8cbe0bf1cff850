package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a field or a screen does: type ("url", "screen", "modal_screen", "dialog"...) and value
 * (the URL, the screen identifier...), with the navigation steps to run before and after it.
 */
@Table(name = "actions")
public class Action extends Model {

    @Column(name = "type")
    public String type = "";

    @Column(name = "value")
    public String value = "";

    @Column(name = "trackingKey")
    public String trackingKey = "";

    @Column(name = "needsValidation")
    public boolean needsValidation;

    public ArrayList<String> preNavigation = new ArrayList<>();
    public ArrayList<String> postNavigation = new ArrayList<>();

    /** Extra data sent with the action or handed to the screen it opens. */
    public JSONObject data;

    /** Owning field, or null for a screen action. */
    public Field field;

    /** Owning screen. */
    public Screen screen;

    /** The location reminder this action answers, for a reminder's action. */
    public com.gardafen.members.sdk.data.geofencing.Notification notification;

    public Action() {
        super();
    }

    /** True when running the action calls the server. */
    public boolean isNetworkAction() {
        return type != null && (type.equals("url") || type.equals("api"));
    }

    /** True when the action has a tracking key to report. */
    public boolean shouldTrackAction() {
        return trackingKey != null && !trackingKey.isEmpty();
    }

    Action copy(Field owner, Screen screen) {
        Action a = new Action();
        a.type = type;
        a.value = value;
        a.trackingKey = trackingKey;
        a.needsValidation = needsValidation;
        a.preNavigation = new ArrayList<>(preNavigation);
        a.postNavigation = new ArrayList<>(postNavigation);
        if (data != null) {
            try {
                a.data = new JSONObject(data.toString());
            } catch (JSONException e) {
                a.data = null;
            }
        }
        a.field = owner;
        a.screen = screen;
        return a;
    }
}
