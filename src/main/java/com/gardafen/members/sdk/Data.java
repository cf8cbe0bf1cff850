/*
 * Keeps an in-memory store of screens, geo campaigns, notifications and geofences in synchronized
 * Vector lists, and gives access to the current user, which is held statically on ApiInstance.
 * Screens come in through saveScreens, which replaces any entry with the same name and identifier.
 * They are read back by name, by identifier or by the sensitive-data option, and the purge methods
 * remove them. Saving a geo campaign also appends its notifications and geofences to flat lists
 * that the by-name and by-id lookups search. deSerializeData is a static helper that turns a
 * serialized map of suffixed byte arrays into JSON objects, JSON arrays or deserialized objects.
 */
package com.gardafen.members.sdk;

import com.gardafen.members.sdk.data.AuthData;
import com.gardafen.members.sdk.data.Field;
import com.gardafen.members.sdk.data.SSOAuth;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.data.geofencing.GeoCampaign;
import com.gardafen.members.sdk.data.geofencing.Notification;
import com.gardafen.members.sdk.data.geofencing.TDGeofence;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class Data {
    public List<Screen> screens;

    private List<GeoCampaign> geoCampaigns;
    private List<Notification> notifications;
    private List<TDGeofence> geofences;


    public Data() {
        this.screens = new Vector<Screen>();
        this.geoCampaigns = new Vector<>();
        this.notifications = new Vector<>();
        this.geofences = new Vector<>();
    }

    public byte[] serializeData(HashMap<String, Object> map) {
        return null;
    }
    /**
     * Reads the bytes as one serialized HashMap; if data is null or that read fails, the result is
     * an empty map. Each entry whose key ends in .jo, .ja or .se is decoded into a new map under
     * the key without that suffix, e.g. "profile.jo" holding UTF-8 JSON text becomes "profile" ->
     * JSONObject.
     */
    public static HashMap<String, Object> deSerializeData(byte[] data) {
        HashMap<String, Object> decoded = new HashMap<>();
        if (data == null) { return decoded; }
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(data));
            map = (HashMap<String, Object>) (HashMap<?, ?>) is.readObject();
        } catch (Exception ex) { }
        // convert byte[] into their original objects
        Iterator<?> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry)it.next();
            String key = pairs.getKey().toString();
            Object value = pairs.getValue();
            // Entries with a non-byte[] value, or a key too short to hold a three-character
            // suffix, are dropped without decoding.
            if (!(pairs.getValue() instanceof byte[]) || key.length() < 3) {
                it.remove();
                continue;
            }
            String extension = key.substring(key.length() - 3, key.length());
            if (extension.equals(".jo")) {
                try {
                    // TODO: check for json exception..
                    JSONObject json = new JSONObject(new String((byte[]) value, "UTF-8"));
                    // replace removes every occurrence of the suffix, not just the trailing one,
                    // so "a.jo.jo" becomes "a"; a parse failure leaves the key out of the result.
                    decoded.put(key.replace(".jo", ""), json);
                } catch (Exception ex) { }
            } else if (extension.equals(".ja")) {
                try {
                    // TODO: check for json exception..
                    JSONArray json = new JSONArray(new String((byte[]) value, "UTF-8"));
                    decoded.put(key.replace(".ja", ""), json);
                } catch (Exception ex) { }
            } else if (extension.equals(".se")) {
                try {
                    ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream((byte[]) value));
                    Serializable o = (Serializable) is.readObject();
                    decoded.put(key.replace(".se", ""), o);
                } catch (Exception ex) { }
            }
            // Every visited entry is removed from the source map, so it is empty once the loop
            // ends; entries with any other suffix are discarded.
            it.remove();
        }
        return decoded;
    }
    /**
     * Each incoming screen replaces any stored screen whose name and identifier both match
     * ignoring case, and is then appended, so a refreshed screen moves to the back of the list.
     */
    public void saveScreens(List<Screen> response) {
        for (Screen s : response) {
            for (int i = 0; i < this.screens.size(); i++) {
                Screen cs = this.screens.get(i);
                if (cs.name.equalsIgnoreCase(s.name) &&
                        cs.identifier.equalsIgnoreCase(s.identifier)) {
                    this.screens.remove(cs);
                    // Stepping i back makes the loop revisit the slot the next screen shifted
                    // into; with [A,B,C] and B removed at index 1, C is checked at index 1 next
                    // instead of being skipped.
                    i--;
                }
            }
            this.screens.add(s);
        }
    }
    /**
     * Matches on name alone, ignoring case, so every stored screen with that name is removed
     * whatever its identifier; a null argument leaves the list unchanged.
     */
    public void deleteScreenFromDb(Screen screen) {
        if (screen == null) { return; }
        for (int i = 0; i < this.screens.size(); i++) {
            Screen s = this.screens.get(i);
            if (s.name.equalsIgnoreCase(screen.name)) {
                this.screens.remove(i);
                i--;
            }
        }
    }
    /**
     * Returns the first stored screen whose name matches ignoring case, or null when none does;
     * getScreenByIdentifier works the same way on identifier.
     */
    public Screen getScreenByName(String name) {
        for (Screen s : this.screens) {
            if (s.name.equalsIgnoreCase(name)) {
                return s;
            }
        }
        return null;
    }
    /**
     * The current user lives in the static ApiInstance.currentUser rather than in this object, so
     * every Data instance sees the same user; saveUser ignores null, so passing null never clears
     * it.
     */
    public User currentUser() {
        return ApiInstance.currentUser;
    }
    public void saveUser(User user) {
        if (user != null) {
            ApiInstance.currentUser = user;
        }
    }
    public Screen getScreenByIdentifier(String identifier) {
        for (Screen s : this.screens) {
            if (s.identifier.equalsIgnoreCase(identifier)) {
                return s;
            }
        }
        return null;
    }
    /**
     * Builds a new list of the screens whose dbParams include the sensitive-data option; the
     * stored list is not modified.
     */
    public List<Screen> getSecureScreens() {
        List<Screen> retObj = new ArrayList<Screen>();
        for (Screen screen : this.screens) {
            if (screen.dbParams.contains("TDScreenOptionHasSensitiveData")) {
                retObj.add(screen);
            }
        }
        return retObj;
    }
    /**
     * Keeps only screens flagged saveScreen and removes the rest in place, stepping the index back
     * after each removal as saveScreens does.
     */
    public void purgeOnLogout() {
        for (int i = 0; i < this.screens.size(); i++) {
            Screen s = this.screens.get(i);
            if (!s.saveScreen) {
                this.screens.remove(i);
                i--;
            }
        }
    }
    /**
     * Keeps only screens whose identifier equals their name ignoring case: a screen named "home"
     * with identifier "home" stays, and one with identifier "home-step2" is removed.
     */
    public void purgeFlow() {
        for (int i = 0; i < this.screens.size(); i++) {
            Screen s = this.screens.get(i);
            if (!s.identifier.equalsIgnoreCase(s.name)) {
                this.screens.remove(i);
                i--;
            }
        }
    }

    public void prepareDbFields(List<Field> list) {

    }
    public void deleteUsers() {
    }
    public void deleteAuthData() {
    }
    public void deleteAuthCredentials() {
    }
    public void deleteSSOCredentials() {
    }
    public void saveAuthData(JSONObject response) {
        return;
    }
    public void saveSSOCredentials(JSONObject response) {
        return;
    }
    public AuthData getAuthData() {
        return null;
    }
    public SSOAuth getSSOCredentials() {
        return null;
    }
    public void saveScreen(Screen screen) {

    }
    public Screen reSaveScreenData(Screen screen) {
        return screen;
    }

    public GeoCampaign getGeoCampaignByName(String name) {
        for (int i = 0; i < this.geoCampaigns.size(); i++) {
            GeoCampaign g = this.geoCampaigns.get(i);
            if (g.name.equalsIgnoreCase(name)) {
                return g;
            }
        }
        return null;
    }

    /**
     * Replaces any stored campaign with the same name ignoring case, appends the new one, then
     * appends its notifications and geofences to the flat lists that getNotificationByName and
     * getGeofenceById search.
     */
    public void saveGeoCampaign(GeoCampaign geoCampaign) {
        for (int i = 0; i < this.geoCampaigns.size(); i++) {
            GeoCampaign g = this.geoCampaigns.get(i);
            if (g.name.equalsIgnoreCase(geoCampaign.name)) {
                this.geoCampaigns.remove(g);
                i--;
            }
        }
        this.geoCampaigns.add(geoCampaign);
        /*todo: remove this*/for (Notification n : geoCampaign.notifications) {
            // Entries from a replaced campaign stay in these lists, and the lookups return the
            // first match in insertion order.
            notifications.add(n);
        }
        for (TDGeofence g : geoCampaign.geofences) {
            geofences.add(g);
        }
    }
    public void deleteGeoCampaign(GeoCampaign geoCampaign) {

    }
    public void updateGeoCampaign(GeoCampaign geoCampaign, List<Notification> notifications) {

    }

    /**
     * Returns the stored Vector itself, so changes a caller makes to it change this store.
     */
    public List<GeoCampaign> getGeoCampaigns() {
        return this.geoCampaigns;
    }

    public void deleteInactiveGeoCampaigns(ArrayList<String> geoCampaigns) {

    }

    /*todo: remove from this class*/
    public Notification getNotificationByName(String name) {
        for (Notification notification : this.notifications) {
            if (notification.name.equalsIgnoreCase(name)) {
                return notification;
            }
        }
        return null;
    }
    /**
     * Linear search comparing ids ignoring case; returns null when no geofence matches.
     */
    public TDGeofence getGeofenceById(String id) {
        for (int i = 0; i < this.geofences.size(); i++) {
            TDGeofence b = this.geofences.get(i);
            if (b.id.equalsIgnoreCase(id)) {
                return b;
            }
        }
        return null;
    }
}
