package com.gardafen.members.sdk.utils.geofence;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Pair;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.gardafen.members.sdk.ApiInstance;
import com.gardafen.members.sdk.Data;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.R;
import com.gardafen.members.sdk.Gardafen;
import com.gardafen.members.sdk.data.geofencing.GeoCampaign;
import com.gardafen.members.sdk.data.geofencing.Notification;
import com.gardafen.members.sdk.data.geofencing.TDGeofence;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Listener for geofence transition changes.
 */
public final class GeofenceTransitionsIntentService extends IntentService {
    /**
     * These fields are filled by readRequestID and processRequestID, then read by the limit check,
     * the payload and the notification.
     */
    private String requestID        = "";
    private String notificationName = "";
    private String geofenceName     = "";
    private String title            = "";
    private String message          = "";
    private TDGeofence storedGeofence   = null;

    private Notification notification = null;

    /**
     * Sets an identifier for the service, for debugging purposes.
     */
    public GeofenceTransitionsIntentService() {
        // The name passed to IntentService labels its worker thread, on which onHandleIntent runs
        // one intent at a time.
        super("GeofenceTransitionsIntentService");
    }

    /**
     * Handles incoming intents.
     *
     * @param intent The Intent sent by Location Services.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        requestID = "";
        notificationName = "";
        geofenceName = "";
        title = "";
        message = "";
        storedGeofence = null;
        notification = null;

        GeofencingEvent geoFencingEvent = GeofencingEvent.fromIntent(intent);
        if (geoFencingEvent.hasError()) {
            Logger.TDLogE(this, "error code: " + geoFencingEvent.getErrorCode());
        } else {
            // Detect the number of geofence events and get the transition
            int geofenceTransition = geoFencingEvent.getGeofenceTransition();
            // Only the first triggering geofence is used to build the request ID.
            List<Geofence> triggeredGeofences = geoFencingEvent.getTriggeringGeofences();

            /*============== Get Values Passed To Geofence Listener ================*/
            readRequestID(triggeredGeofences);

            // if there is no request ID do nothing
            if (requestID.isEmpty()) {
                // An empty request ID ends handling before any parsing.
                Logger.TDLogE(this, "error: No request ID");
                return;
            }

            // Any parse failure ends handling without a notification. For example, a third part
            // shorter than two characters makes substring throw.
            try {
                processRequestID();
            } catch (Exception e) {
                Logger.TDLogE(this, "error: processing Request ID: " + e.getMessage());
                return;
            }
            /*======================================================================*/
            Logger.TDLogI(this, "received " + triggeredGeofences.size() + " geofence events, transition type: " +
                    geofenceTransition + ", notification: " + requestID);
            // check if the notification with this campaign has reached the weekly notifications limit
            // or the minimum time has not passed from the last triggered notification for this campaign
            if (!Misc.isSdk() && checkLimits(notification, storedGeofence)) {
                // checkLimits also returns true when no notification or campaign was found. So in
                // the app build, a request ID with no stored notification stops here.
                Logger.TDLogW(this, "limit reached for geofence notification");
                return;
            }

            // build intent if use class is SDK
            if (Misc.isSdk()) {
                // The SDK build skips the limit check and sends the payload both to the registered
                // listener and as a broadcast.
                HashMap<String, Object> payload = GeofenceHandler.buildNotificationPayload(getApplicationContext(),
                        notificationName, geofenceName);

                if (Gardafen.getGeofenceEventListener() != null) {
                    Gardafen.getGeofenceEventListener().onEvent(payload);
                }

                Intent geofenceIntent = new Intent("gardafen.intent.action.GEOFENCE_EVENT");
                // A null payload still sends the broadcast, just without the extra.
                if (payload != null) {
                    geofenceIntent.putExtra("gardafen_intent_geofence_payload", payload);
                }
                // Restricting to our own package keeps the broadcast inside this app.
                geofenceIntent.setPackage(getPackageName());
                sendBroadcast(geofenceIntent);
            } else {
                //only display notification if app is running in background
                if (!MainActivity.isMainActResumed) {
                    // The notification is shown only while MainActivity is not resumed.
                    displayGeofenceNotification();
                }
            }
        }
    }

    // build the geofence notification
    private void displayGeofenceNotification() {
        try {

            // Latitude 40.5 and longitude -73.9 give "<40.5,-73.9>". A null storedGeofence throws
            // here, and the catch below logs it, so nothing is shown.
            String label = "<" + storedGeofence.latitude + "," + storedGeofence.longitude + ">";
            if (ApiInstance.activityHelper != null) {
                ApiInstance.activityHelper.trackScreen("notifications/geofence/" + notificationName + label);
                ApiInstance.dispatchPiwikEvents();
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
            notificationBuilder.setSmallIcon(R.drawable.icn_stat);

            notificationBuilder.setContentText(message);
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(message);
            notificationBuilder.setStyle(textStyle);
            notificationBuilder.setContentTitle(title);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_ALARM);
            }
            // From Android O, this ID must match a created channel for the notification to appear.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId("NOTIFICATION_CHANNEL_ID_GENERAL");
            }

            Intent intent = new Intent();
            // The activity is resolved by name at run time. If the class is absent, the catch
            // below logs it and nothing is shown.
            intent.setClass(getApplicationContext(), Class.forName("com.gardafen.members.AppMainActivity"));
            intent.putExtra("intent_geofence_notification_name", notificationName);
            intent.putExtra("intent_geofence_label", label);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
            // notification overwrites the extras of the earlier one.
            PendingIntent deepIntent = PendingIntent.getActivity(
                    getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder.setContentIntent(deepIntent);

            // This local shadows the field, which is why this.notification is passed below.
            android.app.Notification notification = notificationBuilder.build();
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The fixed ID 1 replaces any earlier geofence notification. The entry is recorded
            // only after notify, so only shown notifications count toward the limits.
            notificationManager.notify(1, notification);

            // register triggered notification
            registerTriggeredNotification(this.notification, storedGeofence);

        } catch (Exception ex) {
            Logger.TDLogE(this, "error displaying notification: " + ex.getMessage());
        }
    }

    // get request id, example: GAS:1
    // extract geofence ID, which is the 2nd parameter
    private void processRequestID() throws Exception {
        // "GAS:1" gives notificationName "GAS" and geofenceID "1". With no ':' nothing is set.
        String[] paramArr = requestID.split(":");
        if (paramArr.length > 1) {
            String geofenceID = paramArr[1];
            notificationName = paramArr[0];
            // if the request ID has more than one ':', the third parameter holds the geofence name
            if (Misc.countStringMatches(requestID, ":") > 1) {
                // The first two characters are dropped: "A:1:xxPark" gives "Park". This branch
                // looks up neither storedGeofence nor notification.
                geofenceName = paramArr[2].substring(2);
            } else {
                // get geofence
                storedGeofence = ApiInstance.data.getGeofenceById(
                        geofenceID
                );
                // if there are no geofences with the ID received on the parameters or the
                // notification name is empty return
                if (storedGeofence == null) {
                    // Returning here leaves notification, title and message unset for the steps
                    // that follow.
                    return;
                }
                if (notificationName == null || notificationName.isEmpty()) {
                    return;
                }

                // get geofence name
                geofenceName = storedGeofence.name;

                // get notification
                notification = ApiInstance.data.getNotificationByName(notificationName);
                // variables for title and message
                if (notification != null) {
                    // Pair is raw, so both parts are cast to String.
                    final Pair texts = GeofenceHandler.getTitleAndMessage(notification.title, notification.message,
                            notification.titleDynamic, notification.messageDynamic, geofenceName);

                    title = (String) texts.first;
                    message = (String) texts.second;
                }
            }
        }
    }

    // get the requestID from incoming intent
    private void readRequestID(java.util.List<Geofence> triggeredGeofences) {
        // The loop breaks after one geofence. An empty list leaves requestID unchanged.
        for (Geofence geofence : triggeredGeofences) {
            int transitionsIndex = geofence.toString().indexOf(" transitions:");
            int circleIndex = geofence.toString().indexOf("CIRCLE id:");

            // This depends on the Geofence.toString() format, and 10 is the length of "CIRCLE
            // id:". "...CIRCLE id:GAS:1 transitions:..." gives "GAS:1".
            requestID = geofence.toString().substring(circleIndex + 10, transitionsIndex);

            break;
        }
    }

    // check if the minimum time for repeating a notification for a campaign has passed
    private boolean checkMinimumRepeatDelayLimit(ArrayList<String> arr, int minimumDelay, TDGeofence geofence) {
        // without a stored geofence the limit is treated as reached
        if (geofence == null) {
            // Returning true means the notification is blocked.
            return true;
        }
        // if the minimum delay is 0, there is no delay limit
        if (minimumDelay == 0) {
            return false;
        }
        // otherwise check the minimum time from the last geofence triggered with this geofence ID
        for (int i = 0; i < arr.size(); i++) {
            String value = arr.get(i);
            String[] val = value.split(":");
            // Each entry is read as "millis:latitude:longitude", and both coordinates must parse
            // as doubles. Matching uses exact equality with the stored geofence.
            double latitude = Double.parseDouble(val[1]);
            double longitude = Double.parseDouble(val[2]);
            // val[0] holds the time of the geofence event
            if ((latitude == geofence.latitude) && (longitude == geofence.longitude)) {
                // if there a geofence with this ID triggered within minimumDelay, limit has been reached
                long geofenceStamp = Long.parseLong(val[0]);
                // get number of seconds passed
                long secondsPassed = (System.currentTimeMillis() - geofenceStamp) / 1000;
                // minimumDelay is in seconds. An entry 90000 ms old with delay 120 gives 90 < 120,
                // so the notification is blocked.
                if (secondsPassed < minimumDelay) {
                    return true;
                }
            }
        }
        return false;
    }

    // handles checks to see if a notification has reached its triggering limit
    private boolean checkLimits(Notification notification, TDGeofence geofence) {
        // True blocks the notification. A missing notification or campaign blocks, while missing
        // or empty history allows.
        if (notification != null) {
            GeoCampaign geoCampaign = notification.campaign;
            if (geoCampaign != null) {
                // deserialize
                geoCampaign.setData(
                        Data.deSerializeData(geoCampaign.dbData)
                );
                HashMap<String, Object> data = geoCampaign.getData();
                // check weekly limit
                Object obj = data.get("triggered_notifications");
                // instanceof is also false for null, so absent history falls through to return
                // false.
                if (obj instanceof HashMap) {
                    HashMap<String, Object> map = (HashMap<String, Object>) obj;
                    obj = map.get(notification.name);
                    if (obj != null) {
                        // check if we have notifications that have passed a week ago
                        long oneWeekInMillis = 1000 * 60 * 60 * 24 * 7;
                        ArrayList<String> arr = (ArrayList<String>) obj;
                        // With weekLimit 3, two entries left after pruning go on to the delay
                        // check, and three block.
                        if (arr.size() > 0) {
                            for (int i = 0; i < arr.size(); i++) {
                                String triggeredStamp = arr.get(i).split(":")[0];
                                long triggeredMillis = Long.parseLong(triggeredStamp);
                                if (System.currentTimeMillis() - oneWeekInMillis > triggeredMillis) {
                                    arr.remove(i);
                                    // Stepping back after removal keeps the next element from
                                    // being skipped.
                                    i--;
                                }
                            }
                            // check if the limit has been reached
                            if (arr.size() < notification.weekLimit) {
                                // check the minimum repeat delay
                                return checkMinimumRepeatDelayLimit(arr, notification.minimumRepeatDelay, geofence);
                            }

                            // limit reached for this week
                            return true;
                        }
                    }
                }
            } else {
                return true;
            }
        } else {
            return true;
        }

        return false;
    }

    // register a new entry for a triggered notification
    private void registerTriggeredNotification(Notification notification, TDGeofence geofence) {
        // Nothing is recorded unless geofence, notification, campaign and ApiInstance.data are all
        // present.
        if (geofence != null) {
            if (notification != null) {
                if (notification.campaign != null && ApiInstance.data != null) {
                    // The stamp comes first because checkLimits reads part 0 as milliseconds.
                    String timestampAndGeofence = System.currentTimeMillis() + ":" + geofence.toString();
                    // init campaign data
                    GeoCampaign geoCampaign = notification.campaign;
                    // Data is reloaded from dbData, so the new entry is added to the stored state.
                    geoCampaign.setData(
                            Data.deSerializeData(geoCampaign.dbData)
                    );
                    // add notification to campaign
                    HashMap<String, Object> data = geoCampaign.getData();
                    Object obj = data.get("triggered_notifications");
                    // check if the object is an instance of a HashMap
                    if (obj instanceof HashMap) {
                        // when getting a HashMap, we add the new notification and its stamped data to it
                        // and set the field for the data
                        HashMap<String, Object> map = (HashMap<String, Object>) obj;
                        obj = map.get(notification.name);
                        if (obj != null) {
                            // if we already have data with the stamp and time, add it
                            ArrayList<String> list = (ArrayList<String>) obj;
                            // The list lives inside data, so adding in place and saving data
                            // persists it.
                            list.add(timestampAndGeofence);
                            // save changes
                            saveTriggeredNotificationsChanges(
                                    notification.campaign,
                                    data
                            );
                        } else {
                            // add the new notification entry to the hash map
                            ArrayList<String> list = new ArrayList<>();
                            list.add(timestampAndGeofence);
                            map.put(notification.name, list);
                            // save changes
                            saveTriggeredNotificationsChanges(
                                    notification.campaign,
                                    data
                            );
                        }
                    } else {
                        // initialize a new hashmap and add the new field
                        ArrayList<String> list = new ArrayList<>();
                        list.add(timestampAndGeofence);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put(notification.name, list);
                        // add the new field to the object and set the data
                        data.put("triggered_notifications", map);
                        // save changes
                        saveTriggeredNotificationsChanges(
                                notification.campaign,
                                data
                        );
                    }
                }
            }
        }
    }

    // save campaign data changes
    private void saveTriggeredNotificationsChanges(GeoCampaign geoCampaign, HashMap<String, Object> data) {
        // dbData must be set before save() for the change to be stored.
        geoCampaign.dbData = ApiInstance.data.serializeData(data);
        geoCampaign.save();
    }
}
