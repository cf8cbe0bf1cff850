/*
 * Singleton facade that keeps the host's configuration in ApiInstance's static fields and drives
 * the member SDK through the server. Every server call goes through call, which posts on a new
 * thread and answers with either the JSON object or an Error. openFlow then stores the answer as
 * ApiInstance.sdkUrlResponse and starts MainActivity. loginWithToken saves the credential and user
 * and schedules the token refresh. getInstance must come first, since its constructor fills the
 * shared ApiInstance fields, and a key must be set before any call, or call fails with "The API
 * key is not set.".
 */
package com.gardafen.members.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.gardafen.members.sdk.api.Error;
import com.gardafen.members.sdk.api.GardafenAPI;
import com.gardafen.members.sdk.api.URLResponse;
import com.gardafen.members.sdk.data.DataManager;
import com.gardafen.members.sdk.data.User;
import com.gardafen.members.sdk.utils.JWTRefreshService;
import com.gardafen.members.sdk.utils.Logger;
import com.gardafen.members.sdk.utils.Misc;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK's entry point for a host app: configure it (API key, colours, fonts, header), sign a
 * member in with the host's member token, and open the SDK's flows (dashboard, visit request,
 * messages, medical information, account settings, video visit). A flow asks the server for its
 * screens and then starts the SDK's MainActivity on the first of them. Server calls run on a
 * worker thread; listeners are called on the main thread.
 */
public class Gardafen {

    /**
     * Result of a sign-in, flow or cancel. Both methods are invoked on the main thread, through
     * fail or a posted runnable.
     */
    public interface OnCompleteListener {
        void onSuccess();

        void onFailure(int errorCode, String errorString);
    }

    /**
     * Result of a list call: the array under the requested key, or an empty array when the answer
     * lacks that key.
     */
    public interface OnCompleteWithJSONArrayListener {
        void onSuccess(JSONArray jsonArray);

        void onFailure(int errorCode, String errorString);
    }

    /** Told of the SDK's analytics events ("type" and "name"). */
    public interface TrackingEventListener {
        void onTrackingEvent(Map<String, String> event);
    }

    /** Told of each error the SDK shows, and whether a member is signed in. */
    public interface ErrorEventListener {
        void onError(String errorString, boolean loggedIn);
    }

    /** Told of the navigation progress (level, progress bar, back and close button positions). */
    public interface ProgressStatusListener {
        void onChange(View headerView, float[] status);
    }

    /** Told of a location reminder raised while the SDK is embedded. */
    public interface GeofenceEventListener {
        void onEvent(HashMap<String, Object> payload);
    }

    /**
     * Unknown until loginWithToken gets an answer, and Unknown again after logout.
     */
    public enum TDRegistrationStatus {
        TDRegistrationStatusUnknown,
        TDRegistrationStatusNotRegistered,
        TDRegistrationStatusRegistered
    }

    /** Where a registration ends. */
    public enum TDRoute {
        /**
         * path is sent as the "route" parameter of registrationWithToken.
         */
        TDRouteDashboard("dashboard");

        final String path;

        TDRoute(String path) {
            this.path = path;
        }
    }

    /** Minutes between two refreshes of the member's token. */
    static final long JWT_REFRESH_MINUTES = 10;

    /**
     * Created once by getInstance. The listeners and display fields are static too, so other SDK
     * classes can read them through the static getters.
     */
    private static Gardafen instance;
    private static TrackingEventListener trackingEventListener;
    private static ErrorEventListener errorEventListener;
    private static ProgressStatusListener progressStatusListener;
    private static GeofenceEventListener geofenceEventListener;
    /**
     * These hold the last values seen in a login's member object. A member without one of these
     * fields keeps the earlier value.
     */
    private static String displayBrand;
    private static String displayPhone;
    private static String displayEmail;

    private final Context context;
    /**
     * Every listener call and activity start is posted through this handler, since call's answers
     * arrive on its worker thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Only loginWithToken changes this status, and logout resets it; it is not persisted.
     */
    private TDRegistrationStatus registrationStatus = TDRegistrationStatus.TDRegistrationStatusUnknown;

    private Gardafen(Context context) {
        // The application context is preferred so the singleton does not hold an Activity; the
        // given context is used only when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ApiInstance.appContext = this.context;
        ApiInstance.prefs = Misc.getSDKPref(this.context);
        ApiInstance.prefsEditor = ApiInstance.prefs.edit();
        // The shared helpers are created only if absent, while context, preferences and densities
        // are overwritten each time this constructor runs.
        if (ApiInstance.data == null) ApiInstance.data = new Data();
        if (ApiInstance.activityHelper == null) ApiInstance.activityHelper = new ActivityHelper();
        if (ApiInstance.dataManager == null) ApiInstance.dataManager = DataManager.getInstance();
        ApiInstance.density = this.context.getResources().getDisplayMetrics().density;
        ApiInstance.scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Synchronized so two threads cannot both create an instance. The context of the first caller
     * is the one kept.
     */
    public static synchronized Gardafen getInstance(Context context) {
        if (instance == null) instance = new Gardafen(context);
        return instance;
    }

    // ---- configuration ---------------------------------------------------------------------

    /** Uses the production server with this key. */
    public void setApiKey(String key) {
        // The endpoint flags are set before useKey, so they are already in place when
        // GardafenAPI.getInstance is called with the key.
        GardafenAPI.useProductionEndpoint = true;
        ApiInstance.isProduction = true;
        useKey(key);
    }

    /** Uses the test server (the SDK's settings) with this key; environment names it in the log. */
    public void setTestApiKey(String key, String environment) {
        GardafenAPI.useProductionEndpoint = false;
        ApiInstance.isProduction = false;
        Logger.TDLogI(this, "test environment: " + environment);
        useKey(key);
    }

    private void useKey(String key) {
        // The key is stored in three places: ApiInstance, the GardafenAPI instance and
        // GardafenAPI's static token.
        ApiInstance.apiKey = key;
        ApiInstance.gardafenAPI = GardafenAPI.getInstance(context, key);
        GardafenAPI.gardafenApiToken = key;
    }

    public void setColors(int primary, int secondary, int tertiary, int error) {
        ApiInstance.primaryColor = primary;
        ApiInstance.secondaryColor = secondary;
        ApiInstance.tertiaryColor = tertiary;
        ApiInstance.errorColor = error;
    }

    /**
     * The SDK's eight text faces: light, light italic, regular, regular italic, medium, medium
     * italic, bold, bold italic. A shorter array leaves the rest as they are.
     */
    public void setTypefaces(Typeface[] typefaces) {
        Typeface[] t = new Typeface[8];
        // At most eight faces are copied into a fixed array: a longer array is cut, and a shorter
        // one leaves the remaining slots null, which the checks skip. For example, an array of two
        // faces sets only light and light italic.
        System.arraycopy(typefaces, 0, t, 0, Math.min(8, typefaces.length));
        if (t[0] != null) ApiInstance.EFFRA_LIGHT = t[0];
        if (t[1] != null) ApiInstance.EFFRA_LIGHT_ITALIC = t[1];
        if (t[2] != null) ApiInstance.EFFRA_REGULAR = t[2];
        if (t[3] != null) ApiInstance.EFFRA_REGULAR_ITALIC = t[3];
        if (t[4] != null) ApiInstance.EFFRA_MEDIUM = t[4];
        if (t[5] != null) ApiInstance.EFFRA_MEDIUM_ITALIC = t[5];
        if (t[6] != null) ApiInstance.EFFRA_BOLD = t[6];
        if (t[7] != null) ApiInstance.EFFRA_BOLD_ITALIC = t[7];
    }

    public void setTheme(String theme) {
        ApiInstance.theme = theme;
    }

    /** A header of the host's own (layout resource) shown above the SDK's screens, heightDp high. */
    public void setCustomHeader(int heightDp, int layoutResId) {
        // Both values must be set for hideGardafenHeader to return true; a height of 0 keeps the
        // SDK's own header.
        ApiInstance.headerHeight = heightDp;
        ApiInstance.headerResId = layoutResId;
    }

    public void setVideoDemoMode(boolean on) {
        ApiInstance.sdkDemoModeEnabled = on;
    }

    public void setOnTrackingEventListener(TrackingEventListener listener) {
        trackingEventListener = listener;
    }

    public void setOnErrorEventListener(ErrorEventListener listener) {
        errorEventListener = listener;
    }

    public void setProgressStatusListener(ProgressStatusListener listener) {
        progressStatusListener = listener;
    }

    public void setGeofenceEventListener(GeofenceEventListener listener) {
        geofenceEventListener = listener;
    }

    public static TrackingEventListener getTrackingEventListener() {
        return trackingEventListener;
    }

    public static ErrorEventListener getErrorEventListener() {
        return errorEventListener;
    }

    public static ProgressStatusListener getProgressStatusListener() {
        return progressStatusListener;
    }

    public static GeofenceEventListener getGeofenceEventListener() {
        return geofenceEventListener;
    }

    /** The SDK's own header is hidden while the host shows its own. */
    public static boolean hideGardafenHeader() {
        return ApiInstance.headerResId != null && ApiInstance.headerHeight > 0;
    }

    public static String getDisplayBrand() {
        return displayBrand;
    }

    public static String getDisplayPhone() {
        return displayPhone;
    }

    public static String getDisplayEmail() {
        return displayEmail;
    }

    // ---- member ----------------------------------------------------------------------------

    public static boolean isLoggedIn() {
        // Signed in means all three are present: a current user, a configured API and its token.
        // logout clears the user and the token.
        return ApiInstance.currentUser != null && ApiInstance.gardafenAPI != null && ApiInstance.gardafenAPI.jwt != null;
    }

    public TDRegistrationStatus getRegistrationStatus() {
        return registrationStatus;
    }

    /**
     * Signs the member in with the host's member token. A token the server refuses fails with the
     * server's error code and message, which also go to the error listener.
     */
    public void loginWithToken(final String memberToken, final OnCompleteListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_token", memberToken);
        // The member token is the only parameter. The error, "registered", member and
        // authentication parts of the answer decide the outcome below.
        call("authentication/sdk_login", params, (json, error) -> {
            if (error != null) {
                fail(listener, error.code, error.errorString, true);
                return;
            }
            // The code treats result.first == -1 as an answer without error; any other value is
            // the error code, with result.second as its message.
            Pair<Integer, String> result = GardafenAPI.handleResponse(json);
            JSONObject member = json.optJSONObject("member");
            // An explicit "registered": false sets NotRegistered, even when the answer is an
            // error. Otherwise a clean answer sets Registered, and an error leaves the status as
            // it was. For example, an answer with "registered": true and no error gives
            // Registered.
            registrationStatus = json.has("registered") && !json.optBoolean("registered")
                    ? TDRegistrationStatus.TDRegistrationStatusNotRegistered
                    : (result.first == -1 ? TDRegistrationStatus.TDRegistrationStatusRegistered : registrationStatus);
            if (result.first != -1) {
                fail(listener, result.first, result.second, true);
                return;
            }
            JSONObject auth = json.optJSONObject("authentication");
            if (auth == null) {
                // A clean answer without an authentication object still fails, with code 1, and is
                // reported to the error listener.
                fail(listener, 1, "The authentication token passed is not valid.", true);
                return;
            }
            // The credential is saved and the member's display fields are read before the user is
            // built from auth. Only then is the user saved, data moved to memory and the refresh
            // timer started.
            ApiInstance.gardafenAPI.saveCredential(auth);
            if (member != null) {
                Misc.addEntriesFromJson(auth, member);
                displayBrand = member.has("display_brand") ? member.optString("display_brand") : displayBrand;
                displayPhone = member.has("display_phone") ? member.optString("display_phone") : displayPhone;
                displayEmail = member.has("display_email") ? member.optString("display_email") : displayEmail;
            }
            User user = User.createUserWithData(auth);
            ApiInstance.data.saveUser(user);
            ApiInstance.dataManager.migrateToMemory();
            // Schedules the first token refresh, JWT_REFRESH_MINUTES after sign-in.
            setJDTRefreshTimer();
            main.post(listener::onSuccess);
        });
    }

    public void logout() {
        // The refresh alarm is cancelled first, so no refresh stays scheduled for a signed-out
        // member.
        cancelJDTRefreshTimer();
        // Background clean-up runs only when a member was signed in with a configured API; the
        // user, token and status are cleared either way.
        if (ApiInstance.gardafenAPI != null && ApiInstance.currentUser != null) User.logOutBackgroundTasks();
        ApiInstance.currentUser = null;
        if (ApiInstance.gardafenAPI != null) ApiInstance.gardafenAPI.jwt = null;
        registrationStatus = TDRegistrationStatus.TDRegistrationStatusUnknown;
    }

    /** Schedules the next refresh of the member's token. */
    public void setJDTRefreshTimer() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) return;
        // ELAPSED_REALTIME does not wake the device. Setting an alarm with an equal PendingIntent
        // replaces the pending one. With 10 minutes, the alarm is due at elapsedRealtime plus
        // 600000 ms.
        am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + JWT_REFRESH_MINUTES * 60_000L, refreshIntent());
    }

    private void cancelJDTRefreshTimer() {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This matches the alarm set earlier because refreshIntent builds the same service intent
        // with request code 0.
        if (am != null) am.cancel(refreshIntent());
    }

    private PendingIntent refreshIntent() {
        // Every call uses the same request code and intent, so scheduling and cancelling refer to
        // one alarm. Current Android versions require either FLAG_IMMUTABLE or FLAG_MUTABLE on a
        // PendingIntent.
        return PendingIntent.getService(context, 0, new Intent(context, JWTRefreshService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    // ---- flows -----------------------------------------------------------------------------

    public void registrationWithToken(String registrationToken, TDRoute route, OnCompleteListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("registration_token", registrationToken);
        // route must not be null, since its path is read before any call is made.
        params.put("route", route.path);
        openFlow("screens/registration", params, listener);
    }

    public void dashboard(OnCompleteListener listener) {
        // memberParams sends member_id only when a user is signed in; otherwise the flow is
        // requested with no parameters.
        openFlow("screens/dashboard", memberParams(), listener);
    }

    public void requestConsult(OnCompleteListener listener) {
        openFlow("screens/request_consult/new", memberParams(), listener);
    }

    public void messageCenter(OnCompleteListener listener) {
        openFlow("screens/message_center", memberParams(), listener);
    }

    public void medicalInfo(OnCompleteListener listener) {
        openFlow("screens/medical_info", memberParams(), listener);
    }

    public void accountSettings(OnCompleteListener listener) {
        openFlow("screens/account_settings", memberParams(), listener);
    }

    /** Opens the member's next video visit. */
    public void startVideo(OnCompleteListener listener) {
        openFlow("screens/one_click_video", memberParams(), listener);
    }

    public void rescheduleConsult(String consultId, OnCompleteListener listener) {
        HashMap<String, Object> params = memberParams();
        params.put("consultation_id", consultId);
        openFlow("screens/reschedule_consult", params, listener);
    }

    public void cancelConsult(String consultId, final OnCompleteListener listener) {
        HashMap<String, Object> params = memberParams();
        params.put("consultation_id", consultId);
        // Unlike the flows, cancel failures are not passed to the error listener, because report
        // is false.
        call("consults/cancel", params, (json, error) -> {
            if (error != null) {
                fail(listener, error.code, error.errorString, false);
                return;
            }
            // An answer that arrives but carries an error message fails with code 4000 and that
            // message.
            String message = GardafenAPI.getResponseErrorString(new Pair<>(true, json));
            if (message != null) {
                fail(listener, 4000, message, false);
                return;
            }
            main.post(listener::onSuccess);
        });
    }

    public void getConsults(OnCompleteWithJSONArrayListener listener) {
        list("consults", "consults", listener);
    }

    public void getMessages(OnCompleteWithJSONArrayListener listener) {
        list("messages", "messages", listener);
    }

    /** Leaves the SDK: closes its activity. */
    public void exit() {
        main.post(() -> {
            // Runs on the main thread and does nothing when MainActivity.mainActivity is null.
            if (MainActivity.mainActivity != null) MainActivity.mainActivity.finish();
        });
    }

    /** Goes back one screen in the SDK, as the host header's back button asks. */
    public void onBackPressed() {
        main.post(() -> {
            if (MainActivity.mainActivity != null) MainActivity.mainActivity.onBackPressed();
        });
    }

    // ---- helpers ---------------------------------------------------------------------------

    private interface Answer {
        void on(JSONObject json, Error error);
    }

    /**
     * A fresh map is built on each call, so callers can add their own parameters to it.
     */
    private HashMap<String, Object> memberParams() {
        HashMap<String, Object> params = new HashMap<>();
        if (ApiInstance.currentUser != null) params.put("member_id", ApiInstance.currentUser.getMemberID());
        return params;
    }

    private void call(final String path, final HashMap<String, Object> params, final Answer answer) {
        // Without a configured API the answer comes synchronously on the caller's thread; every
        // other outcome arrives on the worker thread.
        if (ApiInstance.gardafenAPI == null) {
            answer.on(null, new Error(0, "The API key is not set."));
            return;
        }
        new Thread(() -> {
            // The code reads the pair's first value as a success flag and its second as the
            // answer: a JSONObject on success, an Error on failure. Anything else becomes a 500
            // with the default network message.
            Pair response = ApiInstance.gardafenAPI.makeApiCall(GardafenAPI.HTTPMethod.POST, path, params, false);
            if ((Boolean) response.first && response.second instanceof JSONObject) {
                answer.on((JSONObject) response.second, null);
            } else if (response.second instanceof Error) {
                answer.on(null, (Error) response.second);
            } else {
                answer.on(null, new Error(500, com.gardafen.members.sdk.utils.Localization.defaultNetworkError()));
            }
        }, "td__Gardafen_" + path).start();
    }

    /**
     * When report is true, the error listener hears of the failure before the listener's
     * onFailure, both on the main thread. isLoggedIn is evaluated at that moment.
     */
    private void fail(final OnCompleteListener listener, final int code, final String message, final boolean report) {
        main.post(() -> {
            if (report && errorEventListener != null) errorEventListener.onError(message, isLoggedIn());
            listener.onFailure(code, message);
        });
    }

    /** Asks for the flow's screens and starts the SDK's activity on the first of them. */
    private void openFlow(String path, HashMap<String, Object> params, final OnCompleteListener listener) {
        call(path, params, (json, error) -> {
            if (error != null) {
                fail(listener, error.code, error.errorString, true);
                return;
            }
            // A missing or empty screens array fails with 404, using the server's error text when
            // it sent one and "No screens." otherwise.
            if (json.optJSONArray("screens") == null || json.optJSONArray("screens").length() == 0) {
                String message = GardafenAPI.getResponseErrorString(new Pair<>(true, json));
                fail(listener, 404, message != null ? message : "No screens.", true);
                return;
            }
            // The SDK's activity starts from the first screen stored, so only this flow's screens
            // are kept.
            ApiInstance.data.screens.clear();
            final URLResponse response = new URLResponse(null, json);
            if (response.hasError()) {
                // When the parsed response reports errors, the first one's code and text decide
                // the failure.
                Error e = response.responseErrors.get(0);
                fail(listener, e.code, e.errorString, true);
                return;
            }
            // The intent below carries no extras, so the answer is left in this static field for
            // the activity.
            ApiInstance.sdkUrlResponse = response;
            main.post(() -> {
                Intent intent = new Intent(context, MainActivity.class);
                // context is usually the application context, and starting an activity from a
                // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // onSuccess means the activity was asked to start, not that its screens have
                // loaded.
                listener.onSuccess();
            });
        });
    }

    private void list(String path, final String key, final OnCompleteWithJSONArrayListener listener) {
        call(path, memberParams(), (json, error) -> {
            if (error != null) {
                main.post(() -> listener.onFailure(error.code, error.errorString));
                return;
            }
            // A missing key gives an empty array instead of a failure. Consults and messages both
            // pass through here, each with its own path and key.
            final JSONArray array = json.optJSONArray(key);
            main.post(() -> listener.onSuccess(array != null ? array : new JSONArray()));
        });
    }
}
