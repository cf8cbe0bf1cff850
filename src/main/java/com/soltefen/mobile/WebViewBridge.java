/*
 * Connects WebViews to recording. attachToWebView checks the remote disable flag, JavaScript and
 * hybrid mode, then exposes a JsContext to page script under bridgeName and remembers the view by
 * its hash code. Startup settings (onSettingsChanged) and remote config (onRemoteConfig) both
 * write into the shared JsContext. JavaScript reads it back through getContext as a JSON string
 * holding the session id, an optional clse value and a config object with the report URI.
 * hybridMode is a Boolean that stays null until onSettingsChanged runs, and attachToWebView and
 * isHybridMode unbox it, so that call must come first.
 */
package com.soltefen.mobile;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.soltefen.mobile.core.ComponentRegistry;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitor.Listeners;
import com.soltefen.mobile.monitor.ViewDescriptor;
import com.soltefen.mobile.monitor.WebViewTracker;
import com.soltefen.mobile.remote.RemoteConfig;
import com.soltefen.mobile.sessionstate.SessionState;
import com.soltefen.mobile.startup.ServerSettings;
import com.soltefen.mobile.startup.StartupProperties;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewBridge implements Listeners.Component, Listeners.RemoteConfigListener, WebViewTracker {

    public static final String bridgeName = "glassboxMobileBridge";
    public static final Logger logger = LogFactory.getLogger(WebViewBridge.class);
    public Boolean hybridMode;
    /**
     * Set by onRemoteConfig; while true, attachToWebView throws for every WebView.
     */
    public boolean hybridDisabled = false;
    public final JsContext contextBridge = new JsContext();
    /**
     * The synchronizedList wrapper makes each single add, contains or size call atomic.
     */
    public final Collection<ViewDescriptor> trackedElements = Collections.synchronizedList(new ArrayList<ViewDescriptor>());

    @Override
    public boolean attachToWebView(View view) throws GlassboxRecordingException {
        if (!(view instanceof WebView))
            return false;

        WebView webView = (WebView) view;
        if (hybridDisabled) {
            logger.log('i', "Hybrid mode is disabled from remote configuration");
            throw new GlassboxRecordingException("Hybrid mode is disabled from remote " +
                    "configuration tracking WebView failed!");
        }
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null || !webSettings.getJavaScriptEnabled()) {
            throw new GlassboxRecordingException("Please enable JavaScript. etc: webView.getSettings().setJavaScriptEnabled(true)");
        }
        if (!hybridMode) {
            throw new IllegalStateException("Please set hybridMode() in the StartupSettings");
        }
        // Per the Android WebView API, page script can call the bridge's @JavascriptInterface
        // methods through this name, and the injected object becomes visible after the next page
        // load.
        webView.addJavascriptInterface(contextBridge, bridgeName);
        track(fromViewHash(webView));
        return true;
    }
    /**
     * Adds the descriptor only if contains, which uses ViewDescriptor.equals, finds no match
     * already in the list.
     */
    public final void track(ViewDescriptor tracker){
        if(!trackedElements.contains(tracker)){
            trackedElements.add(tracker);
        }
    }
    @Override
    public void onSessionEnd() {

    }

    @Override
    public void onRecordingStopped() {

    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public Collection<Integer> getSupportedIds() {
        return RemoteConfig.CONFIG_IDS;
    }

    @Override
    public void onSettingsChanged(ComponentRegistry settings) {
        // Registry slots 22, 26 and 3 are cast to these types, so a different type in a slot
        // throws ClassCastException.
        SessionState settingsMsg = (SessionState) settings.get(22);
        ServerSettings.Info urlInfo = (ServerSettings.Info) settings.get(26);
        StartupProperties configMsg = (StartupProperties) settings.get(3);
        // Each of these flags falls back to FALSE when its key is missing, and hybridMode is
        // assigned on every call.
        hybridMode = configMsg.getOrDefault("isHybridMode", Boolean.FALSE);
        Boolean monitorSession = configMsg.getOrDefault("monitorSession", Boolean.FALSE);
        Boolean domRecordEnabled = configMsg.getOrDefault("domRecordingEnabled", Boolean.FALSE);
        String appId = (String) configMsg.get("appid");
        // Example: a CUID of "abc" becomes "abc/", while null or "" becomes "", which keeps the
        // report path free of a doubled slash.
        String cuSubId = withSuffix((String) configMsg.get("CUID"));
        // monitorSession becomes recordingEnabled here; a later onRemoteConfig can override the
        // recording and DOM flags.
        contextBridge.configure(appId, cuSubId, settingsMsg.getSessionId(), urlInfo,
                monitorSession, domRecordEnabled);

    }

    public final String withSuffix(String prefix) {
        return (prefix == null || prefix.isEmpty()) ? "" : prefix + "/";
    }

    @Override
    public void onRemoteConfig(RemoteConfig properties) {
        // The remote flags default to false when absent, except takeSnapshot, which defaults to
        // true.
        hybridDisabled = properties.getBoolean("disableHybridMode", Boolean.FALSE);
        boolean monitorSession = properties.getBoolean("monitorSession", Boolean.FALSE);
        if(!monitorSession){
            // Disabling sets the session id to NIL_SESSION_ID and turns DOM recording off.
            // Enabling keeps whatever session id is stored, so after a disable the id stays
            // NIL_SESSION_ID until onSettingsChanged configures it again.
            contextBridge.disableRecording();
        }else{
            // The takeSnapshot flag is what becomes domRecordEnabled.
            contextBridge.enableRecording(properties.getBoolean("takeSnapshot", Boolean.TRUE));
        }
    }

    public boolean isHybridMode() {
        return hybridMode;
    }

    public int getTrackedCount() {
        return trackedElements.size();
    }

    /**
     * Matches with the same hash-code-only descriptor that attachToWebView passes to track.
     */
    public boolean isTracked(View view) {
        return (view instanceof WebView && trackedElements.contains(fromViewHash(view)));
    }

    /**
     * Builds a descriptor whose only view-specific value is hashCode(); the id is -1 and the other
     * fields are null apart from the final true.
     */
    public static ViewDescriptor fromViewHash(View view) {
        return new ViewDescriptor(-1,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                view.hashCode(),
                null,
                true
        );
    }

    /**
     * Returns null when the view has no numeric id (-1), no id name and no content description;
     * otherwise it builds a descriptor from those three values.
     */
    public static ViewDescriptor fromViewId(View view) {
        int viewIdNumber = ViewUtils.getViewID(view);
        String viewIdString = ViewUtils.getViewIDName(view);
        CharSequence contentDescription = view.getContentDescription();
        ViewDescriptor trackedView = null;
        if (viewIdNumber != -1 || viewIdString != null || contentDescription != null) {
            trackedView = new ViewDescriptor(viewIdNumber,
                    viewIdString,
                    contentDescription,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    true
            );
        }
        return trackedView;
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Holds the values that JavaScript reads back. configure writes them, and enableRecording and
     * disableRecording rewrite them through configure. buildContext turns them into a JSON string
     * on each getContext call.
     */
    public static class JsContext {
        public static final String CONFIG_KEY = "config";
        public static final String RECORDING_ENABLED_KEY = "recordingEnabled";
        public static final String DOM_RECORD_ENABLED_KEY = "domRecordEnabled";
        public static final String SESSION_ID_KEY = "sessionId";
        public static final String CLSE_KEY = "clse";
        public static final String REPORT_URI_KEY = "mobileReportURI";
        /**
         * Example: a cuid of "abc/" and an appId of "app1" give
         * "/abc/thickclient/report/app1/glassbox", an empty cuid gives
         * "/thickclient/report/app1/glassbox", and a null appId is formatted as "null".
         */
        public static final String REPORT_URI_FORMAT = "/%sthickclient/report/%s/glassbox";
        public static final String NIL_SESSION_ID = "11111111-1111-1111-1111-111111111111";

        public String sessionId;
        public String appId;
        public ServerSettings.Info settings;
        public String cuid;
        public boolean domRecordEnabled;
        public boolean recordingEnabled;

        public final String buildContext() {
            String context = null;
            try {
                JSONObject jsContext = new JSONObject();
                // While recording is off, NIL_SESSION_ID is sent in place of the stored id.
                jsContext.put(SESSION_ID_KEY, recordingEnabled ? sessionId : NIL_SESSION_ID);
                // The clse key is present only when settings exist and their clse is non-empty.
                if (settings != null && !TextUtils.isEmpty(settings.getClse())) {
                    jsContext.put(CLSE_KEY, settings.getClse());
                }
                JSONObject config = new JSONObject();
                config.put(RECORDING_ENABLED_KEY, recordingEnabled);
                config.put(DOM_RECORD_ENABLED_KEY, domRecordEnabled);
                config.put(REPORT_URI_KEY, String.format(REPORT_URI_FORMAT, cuid, appId));
                jsContext.put(CONFIG_KEY, config);
                // Removes every backslash from the serialized JSON, including the "\/" escapes
                // that Android's JSONObject writes for slashes in the report URI, and also any
                // backslash inside a value.
                context = jsContext.toString().replace("\\", "");
            } catch (JSONException e) {
                // On a JSON failure the error is logged and null is returned.
                getLogger().log('e', "failed to build jsContext", e);
            }
            return context;
        }

        @JavascriptInterface
        public String getContext() {
            String context = buildContext();
            // The full context string is logged at debug level on each call from JavaScript.
            getLogger().log('d',context);
            return context;
        }

        public void configure(String appId,
                              String cuid,
                              String sessionId,
                              ServerSettings.Info settings,
                              boolean recordingEnabled,
                              boolean domRecordEnabled) {
            this.appId = appId;
            this.cuid = cuid;
            this.sessionId = sessionId;
            this.settings = settings;
            this.recordingEnabled = recordingEnabled;
            this.domRecordEnabled = domRecordEnabled;
        }

        public void enableRecording(boolean domRecordEnabled) {
            // Keeps the stored app id, cuid, session id and settings, and changes only the two
            // recording flags.
            configure(appId, cuid, sessionId, settings, true, domRecordEnabled);
        }

        public void disableRecording() {
            configure(appId, cuid, NIL_SESSION_ID, settings, false, false);
        }
    }
}
