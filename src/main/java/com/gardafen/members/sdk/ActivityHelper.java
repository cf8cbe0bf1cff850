package com.gardafen.members.sdk;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.gardafen.members.sdk.utils.CreditCardScanInfo;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.geofence.GeofenceHandler;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/**
 * The type Activity helper.
 */
public class ActivityHelper {
    /**
     * The Geofence handler.
     */
    protected GeofenceHandler geofenceHandler;

    /**
     * Create notification notification.
     *
     * @param title      the title
     * @param content    the content
     * @param activity   the activity
     * @param goToClass  the go to class
     * @param pushData   the push data
     * @param playSound  the play sound
     * @param channelId  the channel id
     * @return the notification
     */
    public Notification createNotification(String title, String content, Context activity, Class<?> goToClass, Map<String, String> pushData, boolean playSound, String channelId) {
        // Builds the notification without posting it, but the vibration below starts at once while
        // building.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity);
        notificationBuilder.setSmallIcon(R.drawable.icn_stat);
        notificationBuilder.setContentText(content);

        NotificationCompat.BigTextStyle notificationStyle = new NotificationCompat.BigTextStyle();
        notificationStyle.bigText(content);
        notificationBuilder.setStyle(notificationStyle);

        notificationBuilder.setContentTitle(title);

        if (playSound) {
            // The sound comes from raw/phone_ring in the host package; with playSound false the
            // builder's default sound setting stays.
            Uri uri = Uri.parse(("android.resource://" + activity.getPackageName() + "/raw/phone_ring"));
            notificationBuilder.setSound(uri);

            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // Waits 100 ms, then vibrates 1500 ms and pauses 2500 ms five times, ending with
                // one more 1500 ms buzz: 100 + 6×1500 + 5×2500 = 21600 ms. Repeat index -1 plays
                // it once.
                long[] pattern = {100L, 1500, 2500, 1500, 2500, 1500, 2500, 1500, 2500, 1500, 2500, 1500};
                vibrator.vibrate(pattern, -1);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // "alarm" is the platform's alarm category string; the category is left unset below
            // Lollipop.
            notificationBuilder.setCategory("alarm");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from O on; a null channelId leaves the channel unset.
            if (channelId != null) {
                notificationBuilder.setChannelId(channelId);
            }
        }

        Intent intent = new Intent();
        if (pushData != null) {
            // Extras go in before setClass. addPushData does nothing in this class, so push data
            // is attached only by an override.
            addPushData(intent, pushData);
        }
        intent.setClass(activity, goToClass);

        // Request code 0 with FLAG_UPDATE_CURRENT: intents that differ only in extras match, so
        // notifications for the same goToClass share one PendingIntent and the newest extras
        // replace earlier ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    /**
     * Add push data.
     *
     * @param intent   the intent
     * @param pushData the push data
     */
    public void addPushData(Intent intent, Map<String, String> pushData) {
    }

    /**
     * Initialize data.
     *
     * @param activity the context
     */
    public void initData(Context activity) {}

    /**
     * Log event eventI.
     *
     * @param eventI the event i
     */
    public void logEvent(String eventI) {}

    /**
     * Log event with custom properties.
     *
     * @param eventA             the event a
     * @param customParamsB      the custom properties b
     */
    public void logEvent(String eventA, Map<String, ?> customParamsB) {}

    /**
     * Log exception.
     *
     * @param e the e
     */
    public void logException(Exception e) {}

    /**
     * Geofence prepare
     */
    public void prepareGeofences() {
        // The handler is created lazily and kept for later calls.
        if (geofenceHandler == null) {
            geofenceHandler = new GeofenceHandler();
        }

        // NoSuchMethodError covers a location library at runtime that lacks these calls;
        // geofencing is then skipped without notice.
        try {
            // The last known location can be null when the device has none; it is passed on as is,
            // and failed tasks are dropped.
            FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(ApiInstance.appContext);
            Task<Location> task = fusedLocationClient.getLastLocation();
            task.addOnCompleteListener(completedTask -> {
                if (task.isSuccessful()) {
                    onLastLocationReceived(task.getResult());
                }
            });
        } catch (NoSuchMethodError e) {
            // ignore
        }
    }

    /**
     * Clear geofences.
     */
    public void clearGeofences() {}

    /**
     * On last location received.
     *
     * @param location the location
     */
    public void onLastLocationReceived(Location location) {
        // Also created here because this method can be called without prepareGeofences.
        if (geofenceHandler == null) {
            geofenceHandler = new GeofenceHandler();
        }
        geofenceHandler.setGeofences(location);
    }

    /**
     * Run card io intent.
     *
     * @param mainActivity the main activity
     */
    public void runCardIOIntent(MainActivity mainActivity) {
    }

    /**
     * Gets credit card info.
     *
     * @param data the data
     * @return the credit card info
     */
    public CreditCardScanInfo getCreditCardInfo(Intent data) {
        // The default returns no card info, and canReadCardWithCardIO returns false, so card
        // scanning stays off unless overridden.
        return null;
    }

    /**
     * Can read card with card io boolean.
     *
     * @return the boolean
     */
    public boolean canReadCardWithCardIO() {
        return false;
    }

    /**
     * Log Piwik event
     *
     * @param key         The related event key.
     * @param eventName     The related event Name.
     * @param actionName   Defines the event action name
     * @param sendAppsFlyer Whether to also send an AppsFlyer Event
     */
    public void trackEvent(String key, String eventName, String actionName, boolean sendAppsFlyer) {
        // The log and tracking event always go out; sendAppsFlyer only adds the listener callback
        // and trackAppsFlyerEvent.
        Logger.TDLogI(ApiInstance.class, " analytics event: " + key + ", category: " + eventName + ", label: " + actionName);
        ApiInstance.trackPiwikEvent(key, eventName, actionName);

        if (sendAppsFlyer) {
            Gardafen.TrackingEventListener trackingEventListener = Gardafen.getTrackingEventListener();
            if (trackingEventListener != null) {
                HashMap<String, String> eventDetails = new HashMap<>();
                eventDetails.put("type", "event");
                eventDetails.put("name", key);
                // The listener gets a fresh map with type "event" and the key as name.
                trackingEventListener.onTrackingEvent(eventDetails);
            }

            Map<String, Object> eventValues = new HashMap<>();
            // Runs whether or not a listener is registered; the value map always holds
            // success=true.
            eventValues.put("success", true);
            trackAppsFlyerEvent(key, eventValues);
        }
    }

    /**
     * Log Piwik event
     *
     * @param key         The related event key.
     * @param eventName     The related event Name.
     * @param actionName   Defines the event action name
     */
    public void trackEvent(String key, String eventName, String actionName) {
        // don't send AppsFlyer tracking by default
        trackEvent(key, eventName, actionName, false);
    }

    /**
     * Log AppsFlyer event
     *
     * @param eventName The event name
     * @param eventValues The event values
     */
    public void trackAppsFlyerEvent(String eventName, Map<String, Object> eventValues) {
        // In this class it only logs.
        Logger.TDLogI(ApiInstance.class, " App Flyer analytics event: " + eventName + ", values: " + eventValues);
    }

    /**
     * Log Piwik screen
     *
     * @param screenName the title of the current screen
     */
    public void trackScreen(String screenName) {
        ApiInstance.trackPiwikScreen(screenName);
    }

    /**
     * Begin interaction.
     *
     * @param key the event name
     */
    public void beginInteraction(String key) {
        // no-op
    }

    /**
     * End interaction.
     *
     * @param key the event name
     */
    public void endInteraction(String key) {
        // no-op
    }

    /**
     * Gets localized string.
     *
     * @param key  the key
     * @param args the args
     * @return the localized string
     */
    public String getLocalizedString(String key, Object... args) {
        // A missing translation falls back to the key itself, which then serves as the format
        // pattern.
        String currentValue = ApiInstance.translations.get(key);
        if (currentValue == null) {
            currentValue = key;
        }

        try {
            // Formats with the app's configured locale, so digits and separators follow it; e.g.
            // "%d visits" with 3 gives "3 visits".
            return String.format(ApiInstance.appContext.getResources().getConfiguration().locale, currentValue, args);
        } catch (IllegalFormatException formatException) {
            // A pattern that does not fit its args is returned unformatted instead of throwing.
            Logger.TDLogE(this, "getLocalizedString error: " + formatException.getMessage() + ", for string: " + currentValue);
            return currentValue;
        }
    }

    /**
     * Register device info with push.
     */
    public void registerDeviceInfoForPush() {
        // no-op
    }

    /**
     * Gets display brand.
     *
     * @return the display brand
     */
    public String getDisplayBrand() {
        // Never returns null; a missing brand becomes "". Phone and email below follow the same
        // rule.
        if (Gardafen.getDisplayBrand() == null) {
            return "";
        } else {
            return Gardafen.getDisplayBrand();
        }
    }

    /**
     * Gets display phone.
     *
     * @return the display phone
     */
    public String getDisplayPhone() {
        if (Gardafen.getDisplayPhone() == null) {
            return "";
        } else {
            return Gardafen.getDisplayPhone();
        }
    }

    /**
     * Gets display email.
     *
     * @return the display email
     */
    public String getDisplayEmail() {
        if (Gardafen.getDisplayEmail() == null) {
            return "";
        } else {
            return Gardafen.getDisplayEmail();
        }
    }
}
