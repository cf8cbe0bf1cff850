/*
 * Runs its own background looper thread, started in the constructor. Each event is turned into a
 * parameter map and posted to that thread, where the caller's submitData runs. Each event method
 * sends a single log_status_cd code, while logSubscriberStats posts one map per entry compiled by
 * the stats manager. Every posted map also gets the conference JWT under jwt. Nothing is posted
 * when the caller is null, the map is empty or null, or no handler can be obtained.
 */
package com.gardafen.members.sdk.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;

/**
 * Captures metrics events during a video call (session, publisher and subscriber state changes
 * and subscriber stats) and hands them to a {@link VideoLoggerCaller} on a background thread.
 */

public final class VideoLogger extends HandlerThread {
    /**
     * Created lazily from this thread's looper and cached for every later post.
     */
    private Handler handler;
    private VideoLoggerCaller videoLoggerCaller;
    private String conferenceJWT = "";

    /**
     * start must come before getHandler, because the looper exists only once the thread runs.
     * getLooper waits for it, so the handler is normally ready when construction ends.
     */
    VideoLogger(String jwt, VideoLoggerCaller caller) {
        super("td__VideoLogger");
        conferenceJWT = jwt;
        videoLoggerCaller = caller;

        // Call start on the thread
        start();
        // Ensure that the handler instance is accessible
        getHandler();
    }

    /**
     * HandlerThread.getLooper blocks until the looper is prepared and returns null only when the
     * thread is not alive; in that case no handler is cached and the post is dropped.
     */
    private Handler getHandler() {
        // Check to see if we already have a handler instance
        if (handler != null) {
            return handler;
        }
        // Check to see if we can get the looper instance of this thread
        Looper looper = getLooper();
        if (looper != null) {
            // store the new looper handler
            handler = new Handler(looper);
            return handler;
        }
        return null;
    }

    void logSessionArchiveStarted() {
        performAPICallWithLogCode("SESSION_ARCHIVE_STARTED");
    }

    void logSessionArchiveStopped() {
        performAPICallWithLogCode("SESSION_ARCHIVE_STOPPED");
    }

    void logSessionConnectionCreated() {
        performAPICallWithLogCode("SESSION_CONNECTION_CREATED");
    }

    void logSessionConnectionDestroyed() {
        performAPICallWithLogCode("SESSION_CONNECTION_DESTROYED");
    }

    void logSessionConnected() {
        performAPICallWithLogCode("SESSION_SESSION_CONNECTED");
    }

    void logSessionDisconnected() {
        performAPICallWithLogCode("SESSION_SESSION_DISCONNECTED");
    }

    void logSessionReconnected() {
        performAPICallWithLogCode("SESSION_SESSION_RECONNECTED");
    }

    void logSessionReconnecting() {
        performAPICallWithLogCode("SESSION_SESSION_RECONNECTING");
    }

    void logSessionStreamCreated() {
        performAPICallWithLogCode("SESSION_STREAM_CREATED");
    }

    void logSessionStreamDestroyed() {
        performAPICallWithLogCode("SESSION_STREAM_DESTROYED");
    }

    void logSessionError() {
        performAPICallWithLogCode("SESSION_ERROR");
    }


    void logPublisherStreamCreated() {
        performAPICallWithLogCode("PUBLISHER_STREAM_CREATED");
    }

    void logPublisherStreamDestroyed() {
        performAPICallWithLogCode("PUBLISHER_STREAM_DESTROYED");
    }

    void logPublisherError() {
        performAPICallWithLogCode("PUBLISHER_ERROR");
    }

    void logSubscriberStats(VideoStatManager manager) {

        // Each compiled map is posted separately and gets jwt added into it, so the manager's maps
        // are modified in place.
        for (HashMap<String, Object> entry : manager.compileData()) {
            performAPICall(entry);
        }
    }

    void logSubscriberConnected() {
        performAPICallWithLogCode("SUBSCRIBER_CONNECTED");
    }

    void logSubscriberDisconnected() {
        performAPICallWithLogCode("SUBSCRIBER_DISCONNECTED");
    }

    void logSubscriberReconnected() {
        performAPICallWithLogCode("SUBSCRIBER_RECONNECTED");
    }

    void logSubscriberVideoDisabled() {
        performAPICallWithLogCode("SUBSCRIBER_VIDEO_DISABLED");
    }

    void logSubscriberVideoDisableWarning() {
        performAPICallWithLogCode("SUBSCRIBER_VIDEO_DISABLE_WARNING");
    }

    void logSubscriberVideoDisableWarningLifted() {
        performAPICallWithLogCode("SUBSCRIBER_VIDEO_DISABLE_WARNING_LIFTED");
    }

    void logSubscriberVideoEnabled() {
        performAPICallWithLogCode("SUBSCRIBER_VIDEO_ENABLED");
    }

    void logSubscriberError() {
        performAPICallWithLogCode("SUBSCRIBER_ERROR");
    }

    /**
     * Each public event method passes a fixed, non-empty code, so in practice only a null caller
     * stops the post here.
     */
    private void performAPICallWithLogCode(String logCode) {
        // Check to ensure the caller is set
        // Check to ensure logCode is set properly
        if (videoLoggerCaller == null || logCode == null || logCode.isEmpty()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("log_status_cd", logCode);
        performAPICall(params);
    }

    private void performAPICall(HashMap<String, Object> params) {
        // A stats entry with no keys is dropped rather than sent with only the JWT.
        if (videoLoggerCaller == null || params == null || params.isEmpty()) {
            return;
        }
        final Handler handler = getHandler();
        if (handler == null) {
            return;
        }
        // Added before posting, so the map that reaches submitData always carries the JWT given at
        // construction.
        params.put("jwt", conferenceJWT);
        // submitData runs on the logger thread, not the caller's, and receives the same map
        // object, not a copy.
        handler.post(() -> videoLoggerCaller.submitData(params));
    }

    /**
     * Implemented by whoever delivers the metrics; it is called once per posted map on the logger
     * thread.
     */
    public interface VideoLoggerCaller {
        void submitData(HashMap<String, Object> data);
    }
}
