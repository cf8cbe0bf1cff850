// Stand-in for the Adobe Experience SDK's MobileCore (v1-style API). It keeps the SDK's state in
// memory: the Application, the log level, the registered extensions, the configured app id, the
// lifecycle session (starts, pauses, last context data) and every tracked action and state, and
// writes what it records to the Android log at the chosen level. Nothing is sent over the network.
package com.adobe.marketing.mobile;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MobileCore {

    private static final String TAG = "AdobeMobileCore";
    private static final String VERSION = "1.0.0-standin";

    private static Application application;
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static final Set<String> extensions = new LinkedHashSet<>();
    private static boolean started;
    private static String appId;

    private static boolean sessionActive;
    private static int lifecycleStarts;
    private static long sessionStartMillis;
    private static Map<String, String> lifecycleData = Collections.emptyMap();

    private static final List<String> hits = new ArrayList<>();

    private MobileCore() {
    }

    public static synchronized void setApplication(Application app) {
        application = app;
    }

    static synchronized Application getApplication() {
        return application;
    }

    public static synchronized void setLogLevel(LoggingMode mode) {
        if (mode != null) {
            logLevel = mode;
        }
    }

    /** Names the registered extensions; an extension may register only once MobileCore has an Application. */
    static synchronized void registerExtension(String name) throws InvalidInitException {
        if (application == null) {
            throw new InvalidInitException("MobileCore.setApplication must be called before registering " + name);
        }
        if (extensions.add(name)) {
            log(LoggingMode.DEBUG, "registered extension " + name);
        }
    }

    public static void start(AdobeCallback<Object> callback) {
        synchronized (MobileCore.class) {
            started = true;
            log(LoggingMode.DEBUG, "started with extensions " + extensions);
        }
        if (callback != null) {
            callback.call(null);
        }
    }

    public static synchronized void configureWithAppID(String id) {
        appId = id;
        log(LoggingMode.DEBUG, "configured with app id " + id);
    }

    public static synchronized void lifecycleStart(Map<String, String> additionalContextData) {
        // A start while a session is running only refreshes its context data, as a resume would.
        if (!sessionActive) {
            sessionActive = true;
            lifecycleStarts++;
            sessionStartMillis = System.currentTimeMillis();
        }
        lifecycleData = additionalContextData == null
                ? Collections.<String, String>emptyMap()
                : new HashMap<>(additionalContextData);
        log(LoggingMode.VERBOSE, "lifecycle start #" + lifecycleStarts + " " + lifecycleData);
    }

    public static synchronized void lifecyclePause() {
        if (sessionActive) {
            sessionActive = false;
            long length = System.currentTimeMillis() - sessionStartMillis;
            log(LoggingMode.VERBOSE, "lifecycle pause after " + length + " ms");
        }
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        record("action", action, contextData);
    }

    public static void trackState(String state, Map<String, String> contextData) {
        record("state", state, contextData);
    }

    public static String extensionVersion() {
        return VERSION;
    }

    private static synchronized void record(String kind, String name, Map<String, String> contextData) {
        Map<String, String> data = contextData == null
                ? Collections.<String, String>emptyMap()
                : new HashMap<>(contextData);
        String hit = kind + " " + name + " " + data + (appId == null ? " (not configured)" : "");
        hits.add(hit);
        log(started ? LoggingMode.DEBUG : LoggingMode.WARNING, "track " + hit);
    }

    static synchronized void log(LoggingMode level, String message) {
        if (level.ordinal() > logLevel.ordinal()) {
            return;
        }
        switch (level) {
            case ERROR:
                Log.e(TAG, message);
                break;
            case WARNING:
                Log.w(TAG, message);
                break;
            case DEBUG:
                Log.d(TAG, message);
                break;
            default:
                Log.v(TAG, message);
                break;
        }
    }
}
