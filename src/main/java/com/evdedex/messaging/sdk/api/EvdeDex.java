package com.evdedex.messaging.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdedex.api.EvdeDexCallbackImpl;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.Infra;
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
    private static volatile ConversationViewParams conversationViewParams;

    private EvdeDex() {
    }

    /** Finds the brand's service domains; on success monitoring is ready too. */
    public static void initialize(Context context, InitEvdeDexProperties properties) {
        final Context appContext = context.getApplicationContext();
        Infra.instance.init(appContext);
        MessagingConnection.getInstance().init(appContext, properties.getBrandId(), properties.getAppId(),
                new ICallback<Map<String, String>, Exception>() {
                    @Override
                    public void onSuccess(Map<String, String> domains) {
                        String appInstallId = properties.getMonitoringInitParams() == null ? null : properties.getMonitoringInitParams().getAppInstallId();
                        if (appInstallId != null && domains.get("monitoring") != null) {
                            MonitoringFactory.getMonitoring().init(
                                    new MonitoringInternalInitParams(appContext, properties.getBrandId(), appInstallId), domains.get("monitoring"));
                        }
                        properties.getInitCallBack().onInitSucceed();
                    }

                    @Override
                    public void onError(Exception exception) {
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
        if (activity == null || !connection.isInitialized()) {
            return false;
        }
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
        MessagingConnection.getInstance().withSession(
                connection -> connection.get("/conversations/active").getBoolean("active"), callback);
    }

    public static void getUnreadMessagesCount(String appId, LPAuthenticationParams authenticationParams, ICallback<Integer, Exception> callback) {
        MessagingConnection connection = MessagingConnection.getInstance();
        connection.setAuthParams(authenticationParams);
        connection.withSession(c -> c.get("/conversations/unread").getInt("count"), callback);
    }

    public static void setCallback(EvdeDexCallbackImpl callback) {
        MessagingConnection.getInstance().setHostCallback(callback);
    }

    /** Authenticates again with the params' current JWT (after the host app renewed it). */
    public static void reconnect(LPAuthenticationParams authenticationParams) {
        MessagingConnection.getInstance().reconnect(authenticationParams);
    }

    public static void logOut(Context context, String brandId, String appId, final LogoutEvdeDexCallback callback) {
        MessagingConnection connection = MessagingConnection.getInstance();
        if (brandId == null || !brandId.equals(connection.getBrandId())) {
            callback.onLogoutFailed();
            return;
        }
        connection.logOut(new ICallback<Void, Exception>() {
            @Override
            public void onSuccess(Void value) {
                MonitoringFactory.getMonitoring().shutDown();
                conversationViewParams = null;
                callback.onLogoutSucceed();
            }

            @Override
            public void onError(Exception exception) {
                callback.onLogoutFailed();
            }
        });
    }
}
