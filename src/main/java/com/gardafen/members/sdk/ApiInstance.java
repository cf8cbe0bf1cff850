package com.gardafen.members.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.data.DataManager;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.BackgroundDownloader;
import com.gardafen.members.sdk.utils.LocationHandler;
import com.gardafen.members.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.TrackHelper;

/**
 * Singleton class to contain major static members of the class. These can come from
 * either the low level api (like data & api calls), or superficial variables like
 * font configurations, colors, and the like.
 */
public final class ApiInstance {
    /**
     * All SDK state is static and shared across the process; fields stay null or at these defaults
     * until something assigns them.
     */
    public static String theme = "";

    public static User currentUser;
    public static String apiKey;
    /**
     * Starts at -1, before any value is stored.
     */
    public static long lastRequestTime = -1L;

    /**
     * The constant appContext.
     */
    public static Context appContext;
    /**
     * The constant headerHeight.
     */
    static int headerHeight;
    /**
     * The constant translations.
     */
    public static HashMap<String, String> translations = new HashMap<>();

    /**
     * Gardafen Data API interface object
     */
    public static Data data;

    /**
     * Gardafen API interface object
     */
    public static GardafenAPI gardafenAPI;

    /**
     * The Headerview.
     */
    public static View headerView;
    /**
     * The Headerres id.
     */
    static Integer headerResId;
    /**
     * The Screen height.
     */
    public int screenHeight;
    /**
     * The Density.
     */
    public static float density;
    /**
     * The Scaled density.
     */
    public static float scaledDensity;

    /**
     * The constant userInteractionEnabled.
     */
    public static boolean userInteractionEnabled = true;
    /**
     * The Effra bold.
     */
    public static Typeface EFFRA_BOLD;
    /**
     * The Effra bold italic.
     */
    public static Typeface EFFRA_BOLD_ITALIC;
    /**
     * The Effra light.
     */
    public static Typeface EFFRA_LIGHT;
    /**
     * The Effra light italic.
     */
    public static Typeface EFFRA_LIGHT_ITALIC;
    /**
     * The Effra medium.
     */
    public static Typeface EFFRA_MEDIUM;
    /**
     * The Effra medium italic.
     */
    public static Typeface EFFRA_MEDIUM_ITALIC;
    /**
     * The Effra regular.
     */
    public static Typeface EFFRA_REGULAR;
    /**
     * The Effra regular italic.
     */
    public static Typeface EFFRA_REGULAR_ITALIC;

    /**
     * Whether a video consult is running
     */
    public static boolean videoConsultRunning;

    /**
     * Consult id of the consult being polled
     */
    public static int pollingConsultId = -1;

    /**
     * Useful field for testing whether production is set
     */
    public static boolean isProduction;

    /**
     * Useful field for determining whether or not app testing is automated
     */
    public static boolean isAutomatedTesting;

    /**
     * Tracks if device is rooted and jail broken
     */
    public static boolean isRootedDevice;

    /**
     * Whether demo mode is enabled
     */
    public static boolean sdkDemoModeEnabled;

    /**
     * Object to handle the sdkUrls
     */
    static URLResponse sdkUrlResponse;

    /**
     * Last nav level
     */
    public static float lastNavLevel = -1;

    /**
     * Object to store the background data downloader
     */
    public static BackgroundDownloader backgroundDownloader;

    /**
     * The Activity helper.
     */
    public static ActivityHelper activityHelper;
    /**
     * The Data manager.
     */
    public static DataManager dataManager;

    /**
     * Null means the color was never set; Integer keeps that apart from every real color value.
     */
    public static Integer primaryColor;
    public static Integer secondaryColor;
    public static Integer tertiaryColor;
    public static Integer errorColor;
    public static Integer errorTextColor;

    /**
     * While prefsEditor is null every setPref and removePref is skipped, and while prefs is null
     * every getPref returns its default.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * The Piwik tracker.
     */
    public static Tracker piwikTracker;

    /**
     * The Api Instance object
     */
    private static ApiInstance apiInstance;

    /**
     * Instantiates a new Api instance.
     */
    public ApiInstance() {
        // Each construction replaces the stored singleton, so getApiInstance returns the most
        // recently built instance.
        apiInstance = this;
    }

    /**
     * Return the application's context
     * @return android Context
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Initialize the fonts used
     */
    public static void populateTypefaces() {
        if (EFFRA_LIGHT == null) {
            // Each face is loaded once from assets. This needs appContext set, and the path must
            // match the asset file exactly, spaces included.
            EFFRA_LIGHT = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Light.ttf");
        }
        if (EFFRA_LIGHT_ITALIC == null) {
            EFFRA_LIGHT_ITALIC = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Light Italic.ttf");
        }
        if (EFFRA_REGULAR == null) {
            EFFRA_REGULAR = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra.ttf");
        }
        if (EFFRA_REGULAR_ITALIC == null) {
            EFFRA_REGULAR_ITALIC = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Italic.ttf");
        }
        if (EFFRA_MEDIUM == null) {
            EFFRA_MEDIUM = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Medium.ttf");
        }
        if (EFFRA_MEDIUM_ITALIC == null) {
            EFFRA_MEDIUM_ITALIC = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Medium Italic.ttf");
        }
        if (EFFRA_BOLD == null) {
            EFFRA_BOLD = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Bold.ttf");
        }
        if (EFFRA_BOLD_ITALIC == null) {
            EFFRA_BOLD_ITALIC = Typeface.createFromAsset(appContext.getAssets(), "gardafen_sdk/fonts/Effra Family/Dalton Maag - Effra Bold Italic.ttf");
        }
    }

    /**
     * Sets a boolean-based SharedPreference
     *
     * @param key   the key
     * @param value the value
     */
    public static void setPref(String key, boolean value) {
        if (prefsEditor == null) return;
        // commit() writes synchronously on the calling thread; its boolean result is ignored.
        prefsEditor.putBoolean(key, value).commit();
    }

    /**
     * Gets a boolean-based SharedPreference
     *
     * @param key      the key
     * @param defValue the def value
     * @return the boolean returned value
     */
    public static boolean getPref(String key, boolean defValue) {
        return prefs != null ? prefs.getBoolean(key, defValue) : defValue;
    }


    /**
     * Sets a String-based SharedPreference
     *
     * @param key   the key
     * @param value the value
     */
    public static void setPref(String key, String value) {
        if (prefsEditor == null) return;
        prefsEditor.putString(key, value).commit();
    }

    /**
     * Gets a String-based SharedPreference
     *
     * @param key      the key
     * @param defValue the def value
     * @return the String returned value
     */
    public static String getPref(String key, String defValue) {
        return prefs != null ? prefs.getString(key, defValue) : defValue;
    }

    /**
     * Sets a long-based SharedPreference
     *
     * @param key   the key
     * @param value the value
     */
    public static void setPref(String key, long value) {
        if (prefsEditor == null) return;
        prefsEditor.putLong(key, value).commit();
    }

    /**
     * Gets a long-based SharedPreference
     *
     * @param key      the key
     * @param defValue the def value
     * @return the long returned value
     */
    public static long getPref(String key, long defValue) {
        return prefs != null ? prefs.getLong(key, defValue) : defValue;
    }

    /**
     * Sets a float-based SharedPreference
     *
     * @param key   the key
     * @param value the value
     */
    public static void setPref(String key, float value) {
        if (prefsEditor == null) return;
        prefsEditor.putFloat(key, value).commit();
    }

    /**
     * Gets a float-based SharedPreference
     *
     * @param key      the key
     * @param defValue the def value
     * @return the float returned value
     */
    public static float getPref(String key, float defValue) {
        return prefs != null ? prefs.getFloat(key, defValue) : defValue;
    }

    /**
     * Removes the setting of a SharedPreference
     *
     * @param key the key
     */
    public static void removePref(String key) {
        if (prefsEditor == null) return;
        prefsEditor.remove(key).commit();
    }

    /**
     * Track screen
     *
     * @param screen the screen
     */
    public static void trackPiwikScreen(String screen) {
        Tracker tracker = getTracker();
        if (tracker == null) return;
        TrackHelper.Dimension trackHelper;
        // User ids -1 and 0 count as no user, so dimension 1 is sent only for a real id, while 2
        // to 4 are always sent. The slot numbers are fixed indices, so renumbering moves values
        // into other report fields.
        if (currentUser != null && currentUser.userID != -1 && currentUser.userID != 0) {
            // Record userID as a filterable dimension
            trackHelper = TrackHelper.track().dimension(1, "" + currentUser.userID);
            // Record user platform as a filterable dimension
            trackHelper.dimension(2, "android");
            // Record user device settings as a filterable dimension
            trackHelper.dimension(3, getDeviceSettings());
            // Record user package name as a filterable dimension
            trackHelper.dimension(4, appContext.getPackageName());
        } else {
            // Record user platform as a filterable dimension
            trackHelper = TrackHelper.track().dimension(2, "android");
            // Record user device settings as a filterable dimension
            trackHelper.dimension(3, getDeviceSettings());
            // Record user package name as a filterable dimension
            trackHelper.dimension(4, appContext.getPackageName());
        }

        // The screen view is sent only after every dimension is attached to the same helper.
        trackHelper.screen(screen)
                .with(tracker);
    }

    public static boolean isTalkbackEnabled() {
        // Without a context, TalkBack is reported as off.
        if(appContext == null){
            return false;
        }
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Touch exploration being on is taken to mean a screen reader is running.
        return accessibilityManager.isTouchExplorationEnabled();
    }

    /**
     * Gets device settings.
     *
     * @return the device settings
     */
    public static String getDeviceSettings() {
        List<String> settings = new ArrayList<>();

        // Geofencing is listed only when both flags are true; prefs that are missing read as
        // false.
        boolean isMonitoringDeviceLocationAllowed = getPref("pref_location_allowed", false);
        boolean isMonitoringDeviceLocationEnabled = getPref("pref_monitoring_location_enabled", false);

        if (isMonitoringDeviceLocationAllowed && isMonitoringDeviceLocationEnabled) {
            settings.add("geofencing");
        }
        if (currentUser != null && currentUser.pin != null) {
            // Fingerprint is listed only together with a PIN.
            settings.add("pin");
            if (currentUser.getFingerprintSI()) {
                settings.add("fingerprint");
            }
        }

        if (LocationHandler.locationPermissionGranted(appContext)) {
            settings.add("location");
        }

        if (isRootedDevice) {
            settings.add("root");
        }

        if (ApiInstance.isTalkbackEnabled()) {
            settings.add("voice_assistant");
        }

        // Font magnification level, sent with two decimal places
        float magnification = scaledDensity / density;

        // Two decimals in the default locale: scaledDensity 3.3 over density 3.0 gives
        // "font_size_1.10", or a decimal comma in some locales. While density is still 0 the ratio
        // becomes NaN or Infinity and is printed that way.
        settings.add("font_size_" + String.format("%.2f", magnification));

        // Sorting makes the same settings always produce the same string, whatever order they were
        // added in.
        Collections.sort(settings);


        // List.toString gives "[a, b]"; stripping the brackets leaves e.g. "font_size_1.00,
        // location, pin". Never empty, because font_size is always added.
        return settings.toString().replace("[", "").replace("]", "");
    }

    /**
     * Gets piwik id.
     *
     * @return the piwik id
     */
    public static String getPiwikID() {
        // Null when no tracker could be built.
        String id = null;
        Tracker tracker = getTracker();
        if (tracker != null) {
            id = tracker.getUserId();
        }
        return id;
    }

    /**
     * Track event
     *
     * @param category the category
     * @param action   the action
     * @param label    the label
     */
    public static void trackPiwikEvent(String category, String action, String label) {
        // data must be set before any event is tracked; this call runs even when no tracker
        // exists.
        data.currentUser();

        Tracker tracker = getTracker();

        if (tracker == null) return;
        TrackHelper.Dimension trackHelper;
        // Same user rule as trackPiwikScreen: ids -1 and 0 omit dimension 1.
        if (currentUser != null && currentUser.userID != -1 && currentUser.userID != 0) {
            // Record userID as a filterable dimension
            trackHelper = TrackHelper.track().dimension(1, "" + currentUser.userID);
            // Record user platform as a filterable dimension
            trackHelper.dimension(2, "android");
            // Record user device settings as a filterable dimension
            trackHelper.dimension(3, getDeviceSettings());
            // Record user package name as a filterable dimension
            trackHelper.dimension(4, appContext.getPackageName());
        } else {
            // Record user platform as a filterable dimension
            trackHelper = TrackHelper.track().dimension(2, "android");
            // Record user device settings as a filterable dimension
            trackHelper.dimension(3, getDeviceSettings());
            // Record user package name as a filterable dimension
            trackHelper.dimension(4, appContext.getPackageName());

        }

        TrackHelper.EventBuilder eventBuilder = trackHelper.event(action, category);
        eventBuilder.name(label);
        eventBuilder.with(tracker);
    }

    /**
     * Dispatch piwik events.
     */
    public static void dispatchPiwikEvents() {
        Tracker tracker = getTracker();
        if (tracker != null) {
            // Sends queued events now instead of waiting for the tracker's own schedule.
            tracker.dispatch();
        }
    }

    /**
     * Gets tracker.
     *
     * @return the tracker, or null if it could not be created
     */
    private static synchronized Tracker getTracker() {
        // Synchronized so concurrent first calls build only one tracker; once built, it is reused.
        if (piwikTracker != null) {
            return piwikTracker;
        }

        // Any failure, such as a null base URL or a missing site id resource, is logged and
        // returns null. Nothing is cached, so the next call tries again.
        try {
            String baseUrl = GardafenAPI.tasBaseUrl;
            // A base ending in "/api" becomes "/api/piwik/piwik.php"; a base that already ends in
            // a slash gets no second one.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            final String url = baseUrl + "piwik/piwik.php";

            int siteId = appContext.getResources().getInteger(R.integer.piwik_site_id);
            Logger.TDLogI(ApiInstance.class, "setting piwik , url:" + url + " ,siteId: " + siteId);
            piwikTracker = new TrackerBuilder(url, siteId, "Android Tracker").build(Matomo.getInstance(appContext));
        } catch (Exception e) {
            final String message = String.valueOf(e);
            Logger.TDLogE(ApiInstance.class, "Piwik url is malformed: " + message); //NON-NLS
            return null;
        }

        return piwikTracker;
    }

    public static ApiInstance getApiInstance() {
        // Lazy and unsynchronized; the constructor also stores itself, so both paths set the same
        // field.
        if (apiInstance == null) {
            apiInstance = new ApiInstance();
        }
        return apiInstance;
    }
}
