/*
 * Static facade over the MessagingConnection singleton. initialize sets up the infrastructure and
 * asks the connection for the brand's domains. When both a monitoring domain and an app install id
 * are present, it starts monitoring before reporting success. showConversation and the queries
 * need the connection initialised first. The view params stored by showConversation are read back
 * through getConversationViewParams and dropped on a successful logout. Most public calls also
 * record an analytics event.
 */
package com.evdedex.messaging.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdedex.api.EvdeDexCallbackImpl;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.Infra;
import com.evdedex.infra.analytics.LPAPIVersion;
import com.evdedex.infra.analytics.support.LPAnalyticsFacadeWrapper;
import com.evdedex.infra.InitEvdeDexProperties;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.messaging_ui.activity.ConversationActivity;
import com.evdedex.messaging.MessagingConnection;
import com.evdedex.messaging.sdk.api.callbacks.LogoutEvdeDexCallback;
import com.evdedex.monitoring.MonitoringFactory;
import com.evdedex.monitoring.sdk.MonitoringInternalInitParams;

import java.util.Map;

/**
 * The messaging SDK's entry points for the host app: initialise for a brand, show the conversation,
 * ask about it (active conversation, unread count), follow the consumer's JWT and log out. Results
 * reach their callbacks on the main thread.
 */
public final class EvdeDex {
    /**
     * Volatile so a write on one thread is seen by readers on another. It is null until
     * showConversation stores params, and null again after a successful logout.
     */
    private static volatile ConversationViewParams conversationViewParams;

    private EvdeDex() {
    }

    private static LPAnalyticsFacadeWrapper analytics() {
        return LPAnalyticsFacadeWrapper.Companion.getInstance();
    }

    /** Finds the brand's service domains; on success monitoring is ready too. */
    public static void initialize(Context context, InitEvdeDexProperties properties) {
        // Using the application context means nothing set up below is handed the caller's
        // Activity.
        final Context appContext = context.getApplicationContext();
        // One start time serves the init analytics event on both the success and the failure path.
        final long startTime = System.currentTimeMillis();
        Infra.instance.init(appContext);
        MessagingConnection.getInstance().init(appContext, properties.getBrandId(), properties.getAppId(),
                new ICallback<Map<String, String>, Exception>() {
                    @Override
                    public void onSuccess(Map<String, String> domains) {
                        // Monitoring is optional. Without monitoring init params, or without a
                        // "monitoring" entry in the domain map, it stays uninitialised and its
                        // requests fail with NOT_INITIALIZED, yet init still reports success.
                        String appInstallId = properties.getMonitoringInitParams() == null ? null : properties.getMonitoringInitParams().getAppInstallId();
                        if (appInstallId != null && domains.get("monitoring") != null) {
                            MonitoringFactory.getMonitoring().init(
                                    new MonitoringInternalInitParams(appContext, properties.getBrandId(), appInstallId), domains.get("monitoring"));
                        }
                        // A null error marks the init as successful in analytics; onError passes
                        // the exception's text in this slot instead.
                        analytics().trackInit(LPAPIVersion.EVDEDEX, startTime, null);
                        properties.getInitCallBack().onInitSucceed();
                    }

                    @Override
                    public void onError(Exception exception) {
                        analytics().trackInit(LPAPIVersion.EVDEDEX, startTime, String.valueOf(exception));
                        properties.getInitCallBack().onInitFailed(exception);
                    }
                });
    }

    /**
     * Opens the conversation screen over the activity. False when the SDK is not initialised or
     * there is no activity.
     */
    public static boolean showConversation(Activity activity, LPAuthenticationParams authenticationParams, ConversationViewParams params) {
        MessagingConnection connection = MessagingConnection.getInstance();
        // A null activity is recorded in analytics with the same "not initialized" reason as an
        // uninitialised connection.
        if (activity == null || !connection.isInitialized()) {
            analytics().trackDisplayConversation(LPAPIVersion.EVDEDEX, authenticationParams, params != null && params.getCampaignInfo() != null, false, "not initialized");
            return false;
        }
        analytics().trackDisplayConversation(LPAPIVersion.EVDEDEX, authenticationParams, params != null && params.getCampaignInfo() != null, false, null);
        // Auth params and view params are stored before the screen is started, so they are in
        // place when it reads them.
        connection.setAuthParams(authenticationParams);
        conversationViewParams = params;
        activity.startActivity(new Intent(activity, ConversationActivity.class));
        return true;
    }

    /** The params the conversation screen opens with. */
    public static ConversationViewParams getConversationViewParams() {
        return conversationViewParams;
    }

    public static void checkActiveConversation(ICallback<Boolean, Exception> callback) {
        analytics().trackCheckActiveConversation(MessagingConnection.getInstance().getBrandId(), null);
        // The lambda runs against the session connection, and the "active" flag of the answer
        // becomes the Boolean handed to callback.
        MessagingConnection.getInstance().withSession(
                connection -> connection.get("/conversations/active").getBoolean("active"), callback);
    }

    public static void getUnreadMessagesCount(String appId, LPAuthenticationParams authenticationParams, ICallback<Integer, Exception> callback) {
        MessagingConnection connection = MessagingConnection.getInstance();
        // The auth params replace those on the shared connection before the query, so they also
        // apply to later calls.
        connection.setAuthParams(authenticationParams);
        analytics().trackGetUnreadMessageCount(LPAPIVersion.EVDEDEX, connection.getBrandId(), appId != null, authenticationParams, callback != null, null);
        connection.withSession(c -> c.get("/conversations/unread").getInt("count"), callback);
    }

    public static void setCallback(EvdeDexCallbackImpl callback) {
        analytics().trackCallback(MessagingConnection.getInstance().getBrandId(), callback != null, null, true);
        MessagingConnection.getInstance().setHostCallback(callback);
    }

    /** Authenticates again with the params' current JWT (after the host app renewed it). */
    public static void reconnect(LPAuthenticationParams authenticationParams) {
        analytics().trackReconnect(LPAPIVersion.EVDEDEX, MessagingConnection.getInstance().getBrandId(), authenticationParams, null);
        MessagingConnection.getInstance().reconnect(authenticationParams);
    }

    public static void logOut(Context context, String brandId, String appId, final LogoutEvdeDexCallback callback) {
        MessagingConnection connection = MessagingConnection.getInstance();
        final long startTime = System.currentTimeMillis();
        // Logout only goes ahead for the brand the connection was initialised with. A null or
        // different brandId fails at once on the caller's thread, and the connection is never
        // asked.
        if (brandId == null || !brandId.equals(connection.getBrandId())) {
            analytics().trackLogout(LPAPIVersion.EVDEDEX, brandId, startTime, appId != null, false, null, "not initialized for " + brandId);
            callback.onLogoutFailed();
            return;
        }
        connection.logOut(new ICallback<Void, Exception>() {
            @Override
            public void onSuccess(Void value) {
                analytics().trackLogout(LPAPIVersion.EVDEDEX, brandId, startTime, appId != null, false, null, null);
                // After a successful logout, monitoring is shut down and the stored view params
                // are dropped. Monitoring requests then fail with NOT_INITIALIZED until initialize
                // succeeds again.
                MonitoringFactory.getMonitoring().shutDown();
                conversationViewParams = null;
                callback.onLogoutSucceed();
            }

            @Override
            public void onError(Exception exception) {
                // A failed logout leaves monitoring and the view params as they were, and records
                // no analytics event.
                callback.onLogoutFailed();
            }
        });
    }
}
