/*
 * Runs calls to the members API on one dedicated background thread by posting Runnables to a
 * Handler bound to that thread's Looper, so requests run one at a time in the order they were
 * posted. Results go back through the OnCompleteTask or OnSettingsCompleteTask callbacks, which
 * are invoked on that background thread rather than the UI thread. Side effects land in static
 * state on ApiInstance: preferences, theme colors, translations and stored geo campaigns. The
 * campaign sync compares each server update date with the locally stored fetch date to decide
 * whether to download geofences again, then saves, updates or deletes stored campaigns and asks
 * the activity helper to prepare geofences.
 */
package com.gardafen.members.sdk.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import com.activeandroid.DatabaseHelper;
import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.data.geofencing.GeoCampaign;
import com.gardafen.members.sdk.data.geofencing.Notification;
import com.gardafen.members.sdk.data.geofencing.TDGeofence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundDownloader extends HandlerThread {

    /**
     * Created lazily by getHandler and cached; stays null until the thread's Looper is available.
     */
    private Handler handler;
    /**
     * Supplies the resources read in callLoggedInBackgroundDownload and the context passed into
     * each URLResponse.
     */
    private ActivityBase activity;

    /**
     * Static, so it is shared by every instance; set true just before the campaigns request and
     * reset to false after a completed sync, on a JSONException, or when the request itself fails.
     */
    public static boolean fetchingGeofencesInProgress = false;

    /**
     * Receives the wrapped screens response on the background thread.
     */
    public interface OnCompleteTask {
        void onComplete(URLResponse response);
    }

    /**
     * Receives the raw settings JSON after colors and translations from it have already been
     * applied.
     */
    public interface OnSettingsCompleteTask {
        void onSettingsRetrieved(JSONObject response);
    }

    /**
     * The thread is started before getHandler is called because HandlerThread.getLooper returns
     * null for a thread that is not alive; once started, it waits until the Looper is prepared, so
     * the Handler normally exists when the constructor returns.
     */
    public BackgroundDownloader(ActivityBase a) {
        super("td__background_downloader", 1);
        activity = a;
        start();
        getHandler();
    }

    /**
     * Returns the cached Handler or builds one from the Looper. A null result makes every public
     * method return without running its request or calling its callback.
     */
    private Handler getHandler() {
        if (handler != null) {
            return handler;
        }

        Looper looper = getLooper();
        if (looper != null) {
            handler = new Handler(looper);
            return handler;
        }

        return null;
    }

    public void callBackgroundDownload(final OnCompleteTask onCompleteTask) {
        final Handler h = getHandler();
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                // The Pair's first element reports success and the second carries the parsed
                // payload; no parameters are sent.
                Pair<Boolean,Object> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST,"screens/background_download",null, false);
                boolean result = response.first;
                if (result) {
                    // The retrieval time is stored in milliseconds before the callback runs, so
                    // the callback already sees the new timestamp.
                    ApiInstance.setPref("pref_last_screens_retrieval", System.currentTimeMillis());
                    URLResponse r = new URLResponse(activity, (JSONObject)response.second);
                    // Called without a null check, so callers must pass a non-null callback.
                    onCompleteTask.onComplete(r);
                    Logger.TDLogI(this," successfully received initial screens");

                } else {
                    Logger.TDLogE(this," error retrieving initial screens");
                }
            }
        });
    }


    public void retrieveSettings(final OnSettingsCompleteTask task) {
        final Handler h = getHandler();
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean,Object> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST,"settings",null, false);
                boolean result = response.first;
                // A success whose payload is not a JSONObject is treated the same as a failed
                // request.
                if (result && (response.second instanceof JSONObject)) {
                    Logger.TDLogI(this, "successfully retrieved settings");
                    JSONObject jsonObject = (JSONObject)response.second;
                    // Colors and translations are applied before the callback so it observes the
                    // updated globals.
                    setSettingsColors(jsonObject);
                    setSettingsTranslations(jsonObject);

                    // The callback is optional here, unlike the other download methods.
                    if(task != null){
                        task.onSettingsRetrieved(jsonObject);
                    }
                } else {
                    Logger.TDLogE(this, "error retrieving settings");
                }
            }
        });
    }

    /**
     * Does nothing when the settings carry no "translations" object; a parse error is only logged,
     * and colors already applied are kept.
     */
    private void setSettingsTranslations(JSONObject jsonObject) {
        JSONObject translationsJson = jsonObject.optJSONObject("translations");
        if (translationsJson == null) {
            return;
        }

        try {
            Localization.parseTranslations(translationsJson);
        } catch (JSONException e) {
            Logger.TDLogI(BackgroundDownloader.this, "error parsing translations: " + e.getMessage());
        }
    }

    /**
     * Each of the five color keys is parsed with -2 as the fallback value, and only a result other
     * than -2 overwrites the matching ApiInstance color, so an absent or unparsable key leaves the
     * current color unchanged.
     */
    private void setSettingsColors(JSONObject jsonObject) {
        JSONObject colorsJSON = jsonObject.optJSONObject("colors");
        Logger.TDLogI(BackgroundDownloader.this, "retrieved settings colors: " + colorsJSON);
        if (colorsJSON == null) {
            return;
        }

        int errorTextColor = ColorUtils.colorFromHex(colorsJSON.optString("error_text_color"), -2);
        if (errorTextColor != -2) {
            ApiInstance.errorTextColor = errorTextColor;
        }
        int errorColor = ColorUtils.colorFromHex(colorsJSON.optString("error_color"), -2);
        if (errorColor != -2) {
            ApiInstance.errorColor = errorColor;
        }
        int secondaryColor = ColorUtils.colorFromHex(colorsJSON.optString("secondary_color"), -2);
        if (secondaryColor != -2) {
            ApiInstance.secondaryColor = secondaryColor;
        }
        int tertiaryColor = ColorUtils.colorFromHex(colorsJSON.optString("tertiary_color"), -2);
        if (tertiaryColor != -2) {
            ApiInstance.tertiaryColor = tertiaryColor;
        }
        int primaryColor = ColorUtils.colorFromHex(colorsJSON.optString("primary_color"), -2);
        if (primaryColor != -2) {
            ApiInstance.primaryColor = primaryColor;
        }
    }

    public void callLoggedInBackgroundDownload(final OnCompleteTask onCompleteTask) {
        final Handler h = getHandler();
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                User u = ApiInstance.currentUser;
                // Without a current user the request is skipped and the callback is never called.
                if (u == null) {
                    return;
                }

                String memberId = u.getMemberID();
                // A null or empty member id ends the request; the event is logged only when an
                // activity helper exists.
                if (memberId == null || memberId.isEmpty()) {
                    if (ApiInstance.activityHelper != null) {
                        String msg = "logged-in background download: no member_id";
                        ApiInstance.activityHelper.logEvent(msg);
                    }
                    return;
                }

                HashMap<String, Object> params = new HashMap<>();
                // The demo flag is sent only in builds whose isProduction resource is false, and
                // only when the demo_mode_enabled preference is set.
                if(!activity.getResources().getBoolean(R.bool.isProduction)) {
                    if (ApiInstance.getPref("demo_mode_enabled", false) == true) {
                        params.put("demo_mode_enabled", "1");
                    }
                }
                params.put("logged_in_member_id", memberId);
                Pair<Boolean,Object> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST,"screens/logged_in_background_download",params, false);
                boolean result = response.first;
                if (result) {
                    // Uses a timestamp key separate from the anonymous screens download.
                    ApiInstance.setPref("pref_last_screens_logged_in__retrieval", System.currentTimeMillis());
                    URLResponse r = new URLResponse(activity, (JSONObject)response.second);
                    onCompleteTask.onComplete(r);
                    Logger.TDLogI(this," successfully received initial logged in screens");
                } else {
                    Logger.TDLogE(this,"Failed to get logged in screens");
                }
            }
        });
    }


    /**
     * Syncs geo campaigns in one pass: fetch the campaign list, refetch geofences per campaign
     * where needed, rebuild its notifications, store the result, then remove stored campaigns the
     * server no longer lists.
     */
    public void retrieveGeoCampaigns() {
        final Handler h = getHandler();
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                User u = ApiInstance.currentUser;
                if (u == null) {
                    return;
                }

                String memberId = u.getMemberID();

                fetchingGeofencesInProgress = true;

                HashMap<String, Object> params = new HashMap<>();
                params.put("logged_in_member_id", memberId);
                Pair<Boolean,Object> response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST,"campaigns", params, false);
                boolean result = response.first;
                if (result) {
                    if (response.second instanceof JSONObject) {
                        try {
                            JSONObject campaignJson = (JSONObject)response.second;
                            // A missing "campaigns" array throws JSONException, which aborts the
                            // whole sync before any campaign is stored or deleted.
                            JSONArray campaigns = campaignJson.getJSONArray("campaigns");
                            // Collects every campaign name in the response, used afterwards to
                            // delete stored campaigns that were not listed.
                            ArrayList<String> campaignNames = new ArrayList<>();

                            Logger.TDLogI(this, "retrieveGeofences, campaigns available: " + campaigns.length());

                            for (int i = 0; i < campaigns.length(); i++) {
                                GeoCampaign c = new GeoCampaign();

                                JSONObject cj = campaigns.getJSONObject(i);
                                c.name = cj.optString("name");
                                c.updatedDate = cj.optLong("updated_date");
                                c.radius = cj.optDouble("radius");

                                Logger.TDLogI(this, "retrieveGeofences, fetched campaign: " + c.name + ", updated: " + c.updatedDate);

                                GeoCampaign existingCampaign = ApiInstance.data.getGeoCampaignByName(c.name);
                                boolean fetchNewGeofences = true;
                                if (existingCampaign != null) {
                                    Logger.TDLogI(this, "retrieveGeofences, retrieved existing campaign: " + c.name + ", geofences: " + existingCampaign.geofences.size() + ", notifications: " + existingCampaign.notifications.size());
                                    // Example: updated_date 1000 with a stored fetch at 1500 gives
                                    // a diff of -500, so stored geofences are reused; equal values
                                    // give 0 and still trigger a refetch.
                                    long diff = c.updatedDate - existingCampaign.lastFetchedDate;
                                    if (diff < 0) {
                                        fetchNewGeofences = false; // local data was fetched after the campaign's last update
                                    }
                                }

                                // Force re-fetching of data for sdk apps
                                if (Misc.isSdk()) {
                                    fetchNewGeofences = true;
                                }

                                // Force re-fetching of data when upgraded from an older database version
                                if (DatabaseHelper.upgradedFrom != -1 && DatabaseHelper.upgradedFrom < 5) {
                                    // Any stored upgradedFrom value from 0 to 4 forces a refetch;
                                    // -1, and values of 5 or more, leave the date-based decision
                                    // in place.
                                    fetchNewGeofences = true;
                                }

                                // Becomes true only once at least one geofence has been added; it
                                // decides below whether the stored campaign is replaced or only
                                // updated.
                                boolean geofencesParsed = false;
                                if (fetchNewGeofences == false) {
                                    // set the last fetched date to the latest value, since we're reusing the geofences from the DB
                                    if (existingCampaign != null) {
                                        c.lastFetchedDate = existingCampaign.lastFetchedDate;
                                    }
                                } else {
                                    // campaign entry updated, refetch geofences
                                    HashMap<String, Object> geoParams = new HashMap<>();
                                    geoParams.put("campaign", c.name);
                                    // One extra synchronous request per refetched campaign, run on
                                    // this same thread.
                                    Pair<Boolean,Object> geoResponse = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, "geofences", geoParams, false);
                                    boolean geoResult = geoResponse.first;
                                    if (geoResult && geoResponse.second instanceof JSONObject) {
                                        try {
                                            JSONObject gcJson = (JSONObject)geoResponse.second;

                                            JSONArray geofences = gcJson.optJSONArray("geofences");

                                            // A missing or empty geofence array leaves
                                            // geofencesParsed false, so an existing stored
                                            // campaign is kept and only updated.
                                            if (geofences != null && geofences.length() > 0) {
                                                c.geofences.clear(); // clear existing geofences in memory
                                                // This device time is what the next sync subtracts
                                                // from the server's updated_date.
                                                c.lastFetchedDate = System.currentTimeMillis();
                                                for (int j = 0; j < geofences.length(); j++) {
                                                    JSONObject geoJson = geofences.getJSONObject(j);
                                                    // The short keys t, l, n and r are read into type,
                                                    // latitude, longitude and radius for TDGeofence.
                                                    String type = geoJson.optString("t");
                                                    double lat = geoJson.optDouble("l");
                                                    double lng = geoJson.optDouble("n");
                                                    double radius = geoJson.optDouble("r");

                                                    TDGeofence geo = new TDGeofence(c, type, lat, lng, radius);
                                                    c.geofences.add(geo);
                                                    geofencesParsed = true;
                                                }
                                            }

                                        } catch (Exception e) {
                                            // If parsing stops partway, entries already added stay
                                            // in c.geofences and geofencesParsed keeps its value.
                                            Logger.TDLogE(this, "retrieveGeofences error parsing geofence data for campaign : " + c.name);
                                        }
                                    }
                                }

                                List<Notification> notifications = new ArrayList<>();
                                // Notifications are rebuilt for every campaign whether or not
                                // geofences were refetched; a missing "notifications" array throws
                                // and aborts the sync.
                                JSONArray notificationJson = cj.getJSONArray("notifications");
                                for (int j = 0; j < notificationJson.length(); j++) {
                                    JSONObject nj = notificationJson.getJSONObject(j);
                                    String name = nj.optString("name");
                                    String title = nj.optString("title");
                                    String message = nj.optString("message");
                                    String type = nj.optString("type");
                                    int delay = nj.optInt("delay");
                                    int weekLimit = nj.optInt("week_limit");
                                    int minRepeatDelay = nj.optInt("minimum_repeat_delay");
                                    String titleDynamic = nj.optString("title_dynamic");
                                    String messageDynamic = nj.optString("message_dynamic");

                                    Notification n = new Notification(c, name, title, message, type, delay, weekLimit, minRepeatDelay, titleDynamic, messageDynamic);

                                    JSONObject actionJs = nj.optJSONObject("action");
                                    if (actionJs != null) {
                                        // The parsed action gets a back-reference to the
                                        // notification that owns it.
                                        n.action = ScreenParser.parseAction(actionJs);
                                        n.action.notification = n;
                                    }

                                    notifications.add(n);
                                }

                                if (fetchNewGeofences && geofencesParsed) {
                                    // new geofence data available: replace the stored campaign
                                    if (existingCampaign != null) {
                                        // Deleting first keeps a single stored record per campaign
                                        // name.
                                        ApiInstance.data.deleteGeoCampaign(existingCampaign);
                                    }
                                    c.notifications = notifications;
                                    ApiInstance.data.saveGeoCampaign(c);
                                } else if (existingCampaign != null) {

                                /* if existing campaign, don't re-save it, just update it with any changes to the notifications
                                 and move on */
                                    existingCampaign.updatedDate = c.updatedDate;
                                    // A new campaign with no parsed geofences is neither saved nor
                                    // updated, yet its name is still recorded below and so
                                    // survives the inactive cleanup.
                                    ApiInstance.data.updateGeoCampaign(existingCampaign, notifications);
                                }

                                campaignNames.add(c.name);
                            }
                            // Runs only after every campaign in the response has been processed.
                            ApiInstance.data.deleteInactiveGeoCampaigns(campaignNames);
                            // Cleared before prepareGeofences so that step runs with the flag
                            // already false.
                            fetchingGeofencesInProgress = false;
                            if (ApiInstance.activityHelper != null) {
                                ApiInstance.activityHelper.prepareGeofences();
                            }
                        } catch (JSONException e) {
                            fetchingGeofencesInProgress = false;
                            Logger.TDLogE(this, "retrieveGeofences error fetching data " + e.getMessage());
                        }
                    }
                } else {
                    fetchingGeofencesInProgress = false;
                    Logger.TDLogE(this, "retrieveGeofences error fetching data ");
                }
            }
        });
    }

}
