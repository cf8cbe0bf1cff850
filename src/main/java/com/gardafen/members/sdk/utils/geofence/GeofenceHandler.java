/*
 * Rebuilds and registers Play Services geofences from the campaign data whenever a location update
 * passes a time and distance throttle. setGeofences posts each rebuild onto this handler thread,
 * so rebuilds run one at a time. A rebuild expands every campaign into one entry per notification
 * and geofence, then registers at most 20 of them in sorted order. It then connects a
 * GoogleApiClient; on connection, low-power location updates are requested once and feed back into
 * setGeofences, and the registered set is swapped. In SDK builds it also stores campaign and
 * notification metadata in SDK preferences, which buildNotificationPayload later reads.
 * lastKnownLocation, lastGeofenceUpdateTime and trackedRadius carry the throttle state between
 * rebuilds.
 */
package com.gardafen.members.sdk.utils.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Pair;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.data.geofencing.GeoCampaign;
import com.gardafen.members.sdk.data.geofencing.MonitoredGeofence;
import com.gardafen.members.sdk.data.geofencing.Notification;
import com.gardafen.members.sdk.data.geofencing.TDGeofence;
import com.gardafen.members.sdk.utils.BackgroundDownloader;
import com.gardafen.members.sdk.utils.JSON;
import com.gardafen.members.sdk.utils.LocationHandler;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class GeofenceHandler extends HandlerThread {
    /**
     * Built lazily on the first connectGoogleApiClientAndExecute call and reused afterwards.
     */
    private GoogleApiClient googleApiClient;
    private PendingIntent mGeofencePendingIntent;
    private Handler handler;
    /**
     * Stays null until setLocationUpdates runs, so location updates are requested once per
     * instance.
     */
    private LocationCallback locationCallback =  null;
    /**
     * Location of the last accepted rebuild, used for the duplicate check and the distance
     * throttle.
     */
    private Location lastKnownLocation;
    /**
     * -1 means no rebuild has been accepted yet, which turns off the ten-minute throttle.
     */
    private long lastGeofenceUpdateTime = -1;

    /**
     * Cleared and refilled on each accepted rebuild, holding at most 20 entries.
     */
    private List<Geofence> geofenceList = new ArrayList<>();
    /**
     * In miles; -1 skips the distance throttle until a geofence has been added.
     */
    private float trackedRadius = -1;

    public GeofenceHandler() {
        // Calling start() here lets getHandler obtain the looper immediately and create the
        // handler.
        super("td__geofence_handler", 1);
        start();
        getHandler();
    }

    private Handler getHandler() {
        if (handler != null) {
            return handler;
        }

        // getLooper waits for a started thread to prepare its looper and returns null once the
        // thread is no longer alive, leaving the handler null.
        Looper looper = getLooper();
        if (looper != null) {
            handler = new Handler(looper);
            return handler;
        }

        return null;
    }

    public void setGeofences(Location loc) {
        Handler handler = getHandler();
        if (handler == null) {
            return;
        }

        if (loc == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ApiInstance.appContext == null) {
                    return;
                }

                if (BackgroundDownloader.fetchingGeofencesInProgress) {
                    return;
                }

                // Exact latitude and longitude equality with the last accepted location drops
                // repeated reports.
                if (lastKnownLocation != null && loc.getLatitude() == lastKnownLocation.getLatitude() && loc.getLongitude() == lastKnownLocation.getLongitude()) {
                    return;
                }

                Logger.TDLogI(this, "GeofenceHandler: received location update " + loc + ", last known location: " + lastKnownLocation);

                if (lastGeofenceUpdateTime != -1) {
                    float elapsedTimeMins = (System.currentTimeMillis() - lastGeofenceUpdateTime) / 60000.f;
                    Logger.TDLogI(this, "GeofenceHandler: " + elapsedTimeMins + " elapsed from last location update");
                    // Example: an update 6 minutes after the last accepted one gives 6 < 10 and is
                    // dropped; the timestamp advances only on accepted updates.
                    if (elapsedTimeMins < 10) {
                        return;
                    }
                }

                if (lastKnownLocation != null && trackedRadius != -1) {
                    float milesTraveled = metersToMiles(lastKnownLocation.distanceTo(loc));
                    Logger.TDLogI(this, "GeofenceHandler: " + milesTraveled + " miles traveled from last location update, trackedRadius: " + trackedRadius);

                    // has moved less than current tracked circular region?
                    if (milesTraveled < trackedRadius) {
                        return;
                    }
                }

                // Recorded before the try block, so a failing rebuild still counts toward both
                // throttles.
                lastGeofenceUpdateTime = System.currentTimeMillis();
                lastKnownLocation = loc;

                try {
                    List<GeoCampaign> campaigns = ApiInstance.data.getGeoCampaigns();
                    List<TDGeofence> activeGeofences = new ArrayList<>();
                    // Cross product: a campaign with 2 notifications and 3 geofences yields 6
                    // entries, each with that notification's transition type, delay and name.
                    for(GeoCampaign campaign : campaigns) {
                        for(Notification notification : campaign.notifications) {
                            for(TDGeofence geo : campaign.geofences) {
                                TDGeofence filteredGeo = new TDGeofence();
                                filteredGeo.latitude = geo.latitude;
                                filteredGeo.longitude = geo.longitude;
                                filteredGeo.transitionType = getTransitionType(notification.type);
                                filteredGeo.delay = notification.delay;
                                filteredGeo.notificationName = notification.name;
                                filteredGeo.id = geo.id;
                                // A zero or NaN geofence radius falls back to the campaign radius.
                                filteredGeo.radius = (geo.radius == 0 || Double.isNaN(geo.radius)) ? campaign.radius : geo.radius;
                                filteredGeo.campaign = geo.campaign;
                                filteredGeo.name = geo.name;

                                activeGeofences.add(filteredGeo);
                            }
                        }
                    }

                    geofenceList.clear();

                    for(TDGeofence geo : activeGeofences) {
                        // The provider name is unused; only the coordinates matter for distanceTo.
                        Location locTarget = new Location("");
                        locTarget.setLatitude(geo.latitude);
                        locTarget.setLongitude(geo.longitude);

                        geo.distMiles = metersToMiles(loc.distanceTo(locTarget));
                    }

                    // The order after this sort decides which entries fit under the 20-entry cap
                    // below.
                    Collections.sort(activeGeofences);

                    // Keyed by campaign and notification name so the first occurrence wins; filled
                    // only in SDK builds.
                    HashMap<String, HashMap<String, Object>> processedCampaigns = new HashMap<>();
                    HashMap<String, HashMap<String, Object>> processedNotifications = new HashMap<>();

                    for(int i = 0; i < activeGeofences.size(); i++) {
                        TDGeofence geo = activeGeofences.get(i);

                        // default radius in meters when none is set
                        float radius = 100;
                        // If the campaign fallback radius is also 0, the 100-meter default stays.
                        if (geo.radius != 0) {
                            radius = (float) geo.radius;
                        }

                        // Locale.US with four fraction digits keeps the log format fixed, e.g. 0.5
                        // logs as "0.5000".
                        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
                        nf.setMinimumFractionDigits(4);
                        Logger.TDLogI(this, "GeofenceHandler: adding geofence at distance: " + nf.format(geo.distMiles) + ", coordinate: " + geo.latitude + ", " + geo.longitude + ", id: " + geo.id + ", type: " + geo.transitionType + ", delay: " + geo.delay + " minutes, radius: " + radius + " meters.");

                        // Ids look like "promo:42", or "promo:42:__Harbor" in SDK builds, and are
                        // cut to their first 100 characters below.
                        String requestIdName = geo.notificationName + ":" + geo.id;

                        if (Misc.isSdk()) {
                            requestIdName += ":__" + geo.name;
                        }

                        if (requestIdName.length() > 100) {
                            requestIdName = requestIdName.substring(0, 100);
                        }
                        MonitoredGeofence monitoredGeofence = new MonitoredGeofence(requestIdName);

                        if (!Misc.isSdk()) {
                            // Non-SDK builds save each monitored geofence; SDK builds collect
                            // campaign and notification metadata instead.
                            monitoredGeofence.save();
                        } else {
                            if (geo.campaign != null) {
                                if (!processedCampaigns.containsKey(geo.campaign.name)) {
                                    HashMap<String,Object> campaignInfo = new HashMap<>();
                                    campaignInfo.put("updated", geo.campaign.updatedDate);
                                    processedCampaigns.put(geo.campaign.name, campaignInfo);
                                }
                                Notification notification = ApiInstance.data.getNotificationByName(geo.notificationName);
                                // Notifications that cannot be found by name, or were already
                                // recorded, are skipped.
                                if (notification != null && !processedNotifications.containsKey(geo.notificationName)) {
                                    HashMap<String, Object> info = new HashMap<>();
                                    info.put("name", notification.name);
                                    info.put("type", notification.type);
                                    info.put("title", notification.title);
                                    info.put("message", notification.message);
                                    info.put("delay", notification.delay);
                                    info.put("weekLimit", notification.weekLimit);
                                    info.put("minimumRepeatDelay", notification.minimumRepeatDelay);
                                    info.put("titleDynamic", notification.titleDynamic);
                                    info.put("messageDynamic", notification.messageDynamic);
                                    info.put("campaign_name", notification.campaign.name);

                                    processedNotifications.put(geo.notificationName, info);
                                }
                            }
                        }

                        // An expiration of -1 is Geofence.NEVER_EXPIRE. The loitering delay
                        // converts minutes to milliseconds, e.g. 5 becomes 300000.
                        geofenceList.add(new Geofence.Builder()
                            .setRequestId(requestIdName)
                            .setCircularRegion(geo.latitude, geo.longitude,  radius)
                            .setExpirationDuration(-1)
                            .setTransitionTypes(geo.transitionType)
                            .setLoiteringDelay(geo.delay*60*1000)
                            .build());

                        // update tracked radius to the farthest registered geofence
                        if (geo.distMiles > trackedRadius) {
                            // Raised to the distance of the farthest geofence added so far.
                            trackedRadius = (float)geo.distMiles;
                        }

                        // The size check runs after adding, so the loop stops once the 20th
                        // geofence is in the list.
                        if (geofenceList.size() > 19) {
                            // register at most 20 geofences
                            break;
                        }
                    }

                    if (Misc.isSdk()) {
                        SharedPreferences preferences = Misc.getSDKPref(ApiInstance.appContext);

                        if (processedCampaigns.size() > 0) {
                            // Each key is written only when its map is non-empty, so previously
                            // stored values stay otherwise; commit writes synchronously.
                            preferences.edit().putString("gardafen_sdk_pref_geofence_campaigns", JSON.toJSON(processedCampaigns).toString()).commit();
                        }
                        if (processedNotifications.size() > 0) {
                            preferences.edit().putString("gardafen_sdk_pref_geofence_notifications", JSON.toJSON(processedNotifications).toString()).commit();
                        }
                    }

                    // Runs once the client is connected, possibly after this rebuild has returned.
                    connectGoogleApiClientAndExecute(new OnConnectTask() {
                        @Override
                        public void run(GoogleApiClient apiClient) {
                            if (locationCallback == null) {
                                setLocationUpdates();
                            }
                            registerGeofences();
                        }
                    });

                } catch (Exception e) {
                    // Any failure is logged; the throttle state set above is kept.
                    Logger.TDLogE(this, "GeofenceHandler :error adding geofences: " +  e.getMessage());
                }
            }
        });
    }

    // location update frequency
    private void setLocationUpdates() {
        LocationRequest locationRequest = new LocationRequest();
        // how often location is updated
        locationRequest.setInterval(15 * 60 * 1000); // 15 minutes
        // fastest rate in which location can be updated, if other application request it more often
        locationRequest.setFastestInterval(5 * 60 * 1000); // 5 minutes
        // PRIORITY_NO_POWER only delivers locations that other apps request, using the 15- and
        // 5-minute intervals as bounds.
        locationRequest.setPriority(LocationRequest.PRIORITY_NO_POWER);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                if (result == null || result.getLocations().size() == 0) {
                    return;
                }

                // Only the first location in a batch is used.
                setGeofences(result.getLocations().get(0));
            }
        };
        LocationServices.getFusedLocationProviderClient(ApiInstance.appContext)
                .requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private void registerGeofences() {
        final GeofencingRequest geofencingRequest = getGeofencingRequest();
        final PendingIntent pendingIntent = getGeofencePendingIntent();
        // Removing first and adding in the completion listener replaces the whole registered set.
        // Adding does not depend on removal success, and a null request leaves nothing registered.
        LocationServices.getGeofencingClient(ApiInstance.appContext)
                .removeGeofences(pendingIntent)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> removeTask) {
                        if (geofencingRequest == null) {
                            return;
                        }
                        LocationServices.getGeofencingClient(ApiInstance.appContext)
                                .addGeofences(geofencingRequest, pendingIntent);
                    }
                });
    }

    private int getTransitionType(String transition) {
        // Unrecognized strings fall back to ENTER; a null string makes the switch throw
        // NullPointerException, which the catch in setGeofences logs.
        switch (transition) {
            case "enter":
                return Geofence.GEOFENCE_TRANSITION_ENTER;
            case "exit":
                return Geofence.GEOFENCE_TRANSITION_EXIT;
            case "dwell":
                return Geofence.GEOFENCE_TRANSITION_DWELL;
        }

        return Geofence.GEOFENCE_TRANSITION_ENTER;
    }

    private GeofencingRequest getGeofencingRequest() {
        // An empty list yields null, and registerGeofences skips adding after the removal.
        if (geofenceList.size() == 0) {
            return null;
        }
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // INITIAL_TRIGGER_ENTER fires an enter event at once for geofences the device is already
        // inside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        builder.addGeofences(geofenceList);
        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        // Reuse the PendingIntent if we already have it.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        Intent intent = new Intent(ApiInstance.appContext, GeofenceTransitionsIntentService.class);
        // An equal intent with request code 0 makes the system return a matching PendingIntent, so
        // removal and registration target the same one.
        return PendingIntent.getService(ApiInstance.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Returns null for a null geofence name or a null or empty notification name. Otherwise it
     * returns a map with "notification", "campaign" and "name" entries, built from the preferences
     * that setGeofences writes in SDK builds.
     */
    public static HashMap<String, Object> buildNotificationPayload(Context context, String lookupNotificationName, String geofenceName) {
        if (geofenceName == null || lookupNotificationName == null || lookupNotificationName.isEmpty()) {
            return null;
        }
        HashMap<String, Object> result = new HashMap<>();

        SharedPreferences preferences = Misc.getSDKPref(context);
        String campaignsDataString = preferences.getString("gardafen_sdk_pref_geofence_campaigns", null);
        String notificationDataString = preferences.getString("gardafen_sdk_pref_geofence_notifications", null);

        try {
            JSONObject json = new JSONObject(notificationDataString);
            // getJSONObject throws when the key is absent, so the catch below leaves the result
            // without a notification entry.
            JSONObject notification = json.getJSONObject(lookupNotificationName);
            if (notification != null) {
                    Pair<String, String> content = getTitleAndMessage(notification.optString("title"), notification.optString("message"), notification.optString("titleDynamic"), notification.optString("messageDynamic"), geofenceName);
                    HashMap<String, Object> notificationData = new HashMap<>();
                    notificationData.put("title", content.first);
                    notificationData.put("message", content.second);
                    notificationData.put("name", notification.optString("name"));
                    notificationData.put("type", notification.optString("type"));
                    notificationData.put("delay", notification.optInt("delay"));
                    notificationData.put("weekLimit", notification.optInt("weekLimit"));
                    notificationData.put("minimumRepeatDelay", notification.optInt("minimumRepeatDelay"));
                    result.put("notification", notificationData);

                    // A campaign entry is added only when a campaign name was stored, and
                    // "updatedDate" only when that campaign has an "updated" value.
                    String campaignName = notification.optString("campaign_name");
                    if (!campaignName.isEmpty()) {
                        HashMap<String, Object> campaignData = new HashMap<>();
                        campaignData.put("name", campaignName);

                        JSONObject jsonCampaigns = new JSONObject(campaignsDataString);
                        JSONObject campaign = jsonCampaigns.getJSONObject(campaignName);
                        if (campaign != null) {
                            if (campaign.has("updated")) {
                                campaignData.put("updatedDate", campaign.optLong("updated"));
                            }
                        }
                        result.put("campaign", campaignData);
                    }
            }
        } catch (Exception e) {
            // Any exception while parsing or looking up keys is only logged; whatever was put in
            // the result so far is kept.
            String errMsg = e.getMessage();
            Logger.TDLogI(GeofenceHandler.class, "error processing: " + errMsg);
        }

        // The name entry is added even when processing failed, unless the name is empty.
        if (!geofenceName.isEmpty()) {
            result.put("name", geofenceName);
        }

        return result;
    }

    public static Pair<String, String> getTitleAndMessage(String title, String message, String titleDynamic, String messageDynamic, String geofenceName) {
        // Templates replace the plain texts only when both templates and the geofence name are
        // non-empty, e.g. "Welcome to {geofence_name}" with "Harbor" gives "Welcome to Harbor".
        if (!titleDynamic.isEmpty() && !messageDynamic.isEmpty()) {
            if (!geofenceName.isEmpty()) {
                String titleDynamicAdjusted = titleDynamic.replace("{geofence_name}", geofenceName);
                String messageDynamicAdjusted = messageDynamic.replace("{geofence_name}", geofenceName);

                title = titleDynamicAdjusted;
                message = messageDynamicAdjusted;
            }
        }

        return new Pair<String, String>(title, message);
    }

    public interface OnConnectTask {
        void run(GoogleApiClient client);
    }

    public void connectGoogleApiClientAndExecute(final OnConnectTask task) {
        // Without location permission the task is dropped and no client is created.
        if (!LocationHandler.locationPermissionGranted(ApiInstance.appContext)) {
            return;
        }

        if (googleApiClient == null && ApiInstance.appContext != null) {

            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(ApiInstance.appContext);

            builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle bundle) {
                    Logger.TDLogI(this,"Google Api Client connected! ");
                    // This callback keeps the task passed when the client was built, so later
                    // connections from a reconnect run that same task.
                    task.run(googleApiClient);
                }

                @Override
                public void onConnectionSuspended(int i) {
                }
            });
            builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(ConnectionResult connectionResult) {
                    Logger.TDLogE(this,"failed to connect Google Api Client: " + connectionResult);
                }
            });

            // addApiIfAvailable lets the client build even where the location API is unavailable.
            builder.addApiIfAvailable(LocationServices.API);
            googleApiClient = builder.build();
            googleApiClient.connect();
        } else if (googleApiClient != null) {
            // A connected client runs the task at once; otherwise reconnect is started and this
            // call's task is not run directly.
            if (googleApiClient.isConnected()) {
                task.run(googleApiClient);
            } else {
                googleApiClient.reconnect();
            }
        }
    }

    private float metersToMiles(float meters) {
        // Example: 5000 meters × 0.0006213712 ≈ 3.1069 miles; 1609.344 meters gives about 1.0.
        return meters * 0.0006213712f;
    }
}
