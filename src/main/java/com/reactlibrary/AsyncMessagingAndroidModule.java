/*
 * Bridges a messaging and monitoring SDK to React Native JavaScript. Each @ReactMethod forwards to
 * the SDK and reports back through a JavaScript Callback, usually as (success flag, message or
 * value). initChatModule must run first. It stores the account, app and consumer ids, the SDE
 * array built from the props map, the monitoring identity list and the JWT authentication params,
 * and later calls read all of these. On a successful init it sends the SDEs and registers one
 * SDK-wide listener. getEngagement then stores CampaignInfo, and startChat passes that into the
 * conversation view with a welcome message built from the quick replies.
 */
package com.reactlibrary;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.evdedex.api.EvdeDexCallbackImpl;
import com.evdedex.infra.BadArgumentException;
import com.evdedex.infra.CampaignInfo;
import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.ICallback;
import com.evdedex.infra.InitEvdeDexProperties;
import com.evdedex.infra.MonitoringInitParams;
import com.evdedex.infra.auth.LPAuthenticationParams;
import com.evdedex.infra.auth.LPAuthenticationType;
import com.evdedex.infra.callbacks.InitEvdeDexCallBack;
import com.evdedex.infra.model.LPWelcomeMessage;
import com.evdedex.infra.model.MessageOption;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.sdk.api.EvdeDex;
import com.evdedex.messaging.sdk.api.callbacks.LogoutEvdeDexCallback;
import com.evdedex.monitoring.model.EngagementDetails;
import com.evdedex.monitoring.model.LPMonitoringIdentity;
import com.evdedex.monitoring.sdk.MonitoringParams;
import com.evdedex.monitoring.sdk.api.EvdedexMonitoring;
import com.evdedex.monitoring.sdk.callbacks.EngagementCallback;
import com.evdedex.monitoring.sdk.callbacks.MonitoringErrorType;
import com.evdedex.monitoring.sdk.callbacks.SdeCallback;
import com.evdedex.monitoring.sdk.responses.LPEngagementResponse;
import com.evdedex.monitoring.sdk.responses.LPSdeResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncMessagingAndroidModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;
    private final String TAG = "async-messaging-evdedex:";
    public String issuer;
    /**
     * Set by initChatModule and read by later calls; pageId is written by both the SDE and the
     * engagement success callbacks.
     */
    private String accessToken, accountId, appId, appInstallId, consumerId, pageId;
    /**
     * Created in initChatModule with AUTH type, so setAccessToken and the token-expiry reconnect
     * need init to have run first.
     */
    private LPAuthenticationParams lpAuthenticationParams;
    /**
     * Null until a getEngagement call succeeds; startChat passes whatever value is current at that
     * moment.
     */
    private CampaignInfo campaignInfo;
    /**
     * Built once from the init props and reused in every later MonitoringParams.
     */
    private JSONArray sdes;
    private MonitoringParams monitoringParams;
    private ArrayList<LPMonitoringIdentity> identities;
    /**
     * Created lazily and kept, so repeated successful inits register the same listener instance.
     */
    private EvdeDexCallbackImpl evdeDexCallback;

    public AsyncMessagingAndroidModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "AsyncMessagingAndroidModule";
    }


    @ReactMethod
    public void getMessage(final Callback callback) {
        callback.invoke("Hello from the native Android module!");
    }


    @ReactMethod()
    public void initChatModule(final String laccountId, String appInstallId, final String accessToken, final String issuer, String appId, String consumerId, ReadableMap lProps, final Callback callback) throws JSONException {
        this.issuer = issuer;
        this.accessToken = accessToken;
        this.accountId = laccountId;
        this.appId = appId;
        this.appInstallId = appInstallId;
        this.consumerId = consumerId;
        this.sdes = makeSde(lProps);
        this.monitoringParams = new MonitoringParams(null, null, this.sdes);
        this.identities = new ArrayList<>();
        // One identity pairs the consumer id with the token issuer; this single-entry list is used
        // by both sendSde and getEngagement.
        LPMonitoringIdentity lpMonitoringIdentity = new LPMonitoringIdentity(consumerId, issuer);
        identities.add(lpMonitoringIdentity);
        this.lpAuthenticationParams = new LPAuthenticationParams(LPAuthenticationType.AUTH);
        // This JWT is what the conversation screen, the unread-count call and the reconnect
        // authenticate with.
        this.lpAuthenticationParams.setHostAppJWT(this.accessToken);
        MonitoringInitParams monitoringInitParams = new MonitoringInitParams(this.appInstallId);
        // Initialize SDK
        EvdeDex.initialize(this.reactContext, new InitEvdeDexProperties(this.accountId, this.appId, monitoringInitParams,
                new InitEvdeDexCallBack() {
                    @Override
                    public void onInitSucceed() {
                        // Order matters here: the SDEs are sent only after the SDK reports
                        // success, then the listener is registered, and only then is JavaScript
                        // told that init succeeded.
                        sendSDE();
                        registerToEvdeDexCallbacks();
                        Log.d(TAG, "LP initChatModule success");
                        callback.invoke(true, true);
                    }

                    @Override
                    public void onInitFailed(Exception e) {
                        Log.d(TAG, "EvdeDex.initialize onInitFailed" + e);
                        callback.invoke(false, TAG + "EvdeDex.initialize onInitFailed" + ":" + e);
                    }
                }));
    }

    @ReactMethod
    public void getEngagement(ReadableArray lEntryPointsList, final Callback callback) {
        // Converts the JavaScript array to a list and wraps it as an org.json array of entry
        // points.
        JSONArray lEntryPoints = new JSONArray(lEntryPointsList.toArrayList());
        Log.d(TAG, "entryPoints - " + lEntryPoints);
        // Replaces the stored params, so the entry points travel together with the SDEs built at
        // init.
        this.monitoringParams = new MonitoringParams(null, lEntryPoints, this.sdes);
        EvdedexMonitoring.getEngagement(this.reactContext, identities, monitoringParams, new EngagementCallback() {
            @Override
            public void onSuccess(LPEngagementResponse lpEngagementResponse) {
                try {
                    Log.d(TAG, "engagementCallback lpEngagementResponse" + lpEngagementResponse);
                    pageId = lpEngagementResponse.getPageId();
                    String sessionId = lpEngagementResponse.getSessionId();
                    String visitorId = lpEngagementResponse.getVisitorId();
                    String contextId;
                    Long campaignId, engagementId;
                    List<EngagementDetails> engagementDetailsList = lpEngagementResponse.getEngagementDetailsList();
                    // Only the first engagement is used. An empty list makes get(0) throw, and the
                    // outer catch reports that as (false, message).
                    if (engagementDetailsList != null) {
                        campaignId = Long.valueOf(engagementDetailsList.get(0).getCampaignId());
                        engagementId = Long.valueOf(engagementDetailsList.get(0).getEngagementId());
                        contextId = engagementDetailsList.get(0).getContextId();
                        try {
                            // CampaignInfo may reject its arguments with BadArgumentException;
                            // when it succeeds, the instance is stored for startChat.
                            campaignInfo = new CampaignInfo(campaignId, engagementId, contextId, sessionId, visitorId);
                            Log.d(TAG, "getEngagement success");
                            callback.invoke(true, TAG + "getEngagement success campaignId: " + campaignId + " engagementId: " + engagementId);
                        } catch (BadArgumentException ex) {
                            Log.d(TAG, "Exception in setting CampaignInfo:" + ex);
                            callback.invoke(false, TAG + "Exception in setting CampaignInfo:" + ex);
                        }
                    } else {
                        Log.d(TAG, "getEngagementDetailsList is null");
                        callback.invoke(false, TAG + "getEngagementDetailsList is null");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Exception in getEngagement:" + e);
                    callback.invoke(false, TAG + "Exception in getEngagement:" + e);
                }
            }

            @Override
            public void onError(MonitoringErrorType monitoringErrorType, Exception e) {
                // Monitoring errors reach JavaScript as (false, message), while the error type is
                // only logged.
                callback.invoke(false, TAG + "getEngagement onError:" + e);
                Log.d(TAG, "getEngagement onError:" + e);
                Log.d(TAG, "engagementCallback  onError monitoringErrorType:" + monitoringErrorType);
            }
        });
    }

    @ReactMethod
    private void startChat(String headerText, ReadableArray lQuickReplies, final Callback callback) {
        try {
            LPWelcomeMessage lpWelcomeMessage = setLpWelcomeMessage(headerText, lQuickReplies);

            ConversationViewParams conversationViewParams = new ConversationViewParams();
            conversationViewParams.setCampaignInfo(campaignInfo);
            conversationViewParams.setLpWelcomeMessage(lpWelcomeMessage);
            boolean showConversationStatus = EvdeDex.showConversation(this.reactContext.getCurrentActivity(), this.lpAuthenticationParams, conversationViewParams);
            if (showConversationStatus) {
                callback.invoke(true, TAG + "conversation window opened");
            } else {
                callback.invoke(false, TAG + "Please initChatModule before startChat");
            }
        } catch (Exception e) {
            Log.d(TAG, "startChat Error" + e);
            callback.invoke(false, TAG + "Exception starting chat:" + e);
        }
    }

    @ReactMethod
    public void dismissChat(final Callback callback) {
    }

    @ReactMethod
    public void checkActiveConversation(final Callback callback) {
        // Reports (true, Boolean activity flag) on success or (false, message) on error.
        EvdeDex.checkActiveConversation(new ICallback<Boolean, Exception>() {
            @Override
            public void onSuccess(Boolean isConverstaionActive) {
                Log.d(TAG, "checkActiveConversation success:" + isConverstaionActive);
                callback.invoke(true, isConverstaionActive);
            }

            @Override
            public void onError(Exception e) {
                Log.d(TAG, "checkActiveConversation onError:" + e);
                callback.invoke(false, TAG + "checkActiveConversation onError:" + e);
            }
        });
    }

    @ReactMethod
    public void getUnreadMessagesCount(final Callback callback) {
        // Uses the appId and auth params set at init, and reports (true, count) or (false,
        // message).
        EvdeDex.getUnreadMessagesCount(this.appId, this.lpAuthenticationParams, new ICallback<Integer, Exception>() {
            @Override
            public void onSuccess(Integer Unread_Msg_Count) {
                Log.d(TAG, "getUnreadMessagesCount - onSuccess:" + Unread_Msg_Count);
                callback.invoke(true, Unread_Msg_Count);
            }

            @Override
            public void onError(Exception e) {
                Log.d(TAG, "getUnreadMessagesCount - onError" + e);
                callback.invoke(false, TAG + "getUnreadMessagesCount error:" + e);
            }
        });
    }

    @ReactMethod
    public void logoutLPSDK(final Callback callback) {
        Log.d(TAG, "inside logoutLPSDK");
        // Logs out with the account and app ids stored at init; neither outcome carries error
        // details to JavaScript.
        EvdeDex.logOut(this.reactContext, this.accountId, this.appId, new LogoutEvdeDexCallback() {
            @Override
            public void onLogoutSucceed() {
                Log.d(TAG, "logoutLPSDK - onLogoutSucceed");
                callback.invoke(true, "successfully logout from MessagingSDK");
            }

            @Override
            public void onLogoutFailed() {
                Log.d(TAG, "logoutLPSDK - onLogoutFailed");
                callback.invoke(false, "failed to logout from MessagingSDK");
            }
        });
    }

    @ReactMethod
    public void setAccessToken(String refreshedAccessToken) {
        this.accessToken = refreshedAccessToken;
        this.lpAuthenticationParams.setHostAppJWT(refreshedAccessToken);
        Log.d(TAG, "refreshed access token");
    }

    private void registerToEvdeDexCallbacks() {
        createEvdeDexCallback();
        EvdeDex.setCallback(evdeDexCallback);
    }

    /**
     * Returns early once the listener exists, so the field keeps its first instance.
     */
    private void createEvdeDexCallback() {
        if (evdeDexCallback != null) {
            return;
        }
        evdeDexCallback = new EvdeDexCallbackImpl() {
            @Override
            public void onTokenExpired() {
                // Reads lpAuthenticationParams when the token expires, so a token set earlier
                // through setAccessToken is the one used to reconnect.
                Log.d(TAG, "onTokenExpired");
                // Reconnect with the current authentication params
                EvdeDex.reconnect(lpAuthenticationParams);
            }

            @Override
            public void onError(LpError lpError, String errorMessage) {
                // SDK errors are only logged here; nothing is forwarded to JavaScript.
                Log.d(TAG, "onError - SDK error type:" + lpError.name());
                Log.d(TAG, "onError - SDK error message:" + errorMessage);
            }
        };
    }


    /**
     * Each quick reply map must supply string "value" and "displayName" keys. For example,
     * [{value:"a", displayName:"A"}, {value:"b", displayName:"B"}] yields two options laid out two
     * per row. An exception from setMessageOptions is logged, and the message is still returned.
     */
    private LPWelcomeMessage setLpWelcomeMessage(String headerText, ReadableArray lQuickReplies) {
        LPWelcomeMessage lpWelcomeMessage = new LPWelcomeMessage(headerText);
        List<MessageOption> messageOptionsList = new ArrayList<>();

        for (int i = 0; i < lQuickReplies.size(); i++) {
            String quickReplyValue = lQuickReplies.getMap(i).getString("value");
            String quickReplyDisplayName = lQuickReplies.getMap(i).getString("displayName");
            MessageOption messageOption = new MessageOption(quickReplyValue, quickReplyDisplayName);
            messageOptionsList.add(messageOption);
        }
        try {
            lpWelcomeMessage.setMessageOptions(messageOptionsList);
        } catch (Exception e) {
            Log.d(TAG, "setLpWelcomeMessage Exception" + e);
        }
        lpWelcomeMessage.setNumberOfItemsPerRow(2);
        // The welcome message is shown at the start of every conversation, not just the first.
        lpWelcomeMessage.setMessageFrequency(LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION);
        Log.d(TAG, "setLpWelcomeMessage " + lpWelcomeMessage);
        return lpWelcomeMessage;
    }


    /**
     * Turns up to four optional nested maps from the init props into SDE objects, in the order
     * lead, mrktInfo, service, ctmrinfo. Each object is added only when its outer map and its
     * inner map are both non-null. For example, {leadObject:{lead:{topic:"t", leadId:"1"}}} alone
     * gives [{"type":"lead","lead":{"topic":"t","leadId":"1"}}]. The type strings are fixed, for
     * example "ctmrinfo" for ctmrInfoObject.
     */
    private JSONArray makeSde(ReadableMap lProps) throws JSONException {
        JSONArray bodyObj = new JSONArray();
        ReadableMap lead = lProps.getMap("leadObject");
        if (lead != null && lead.getMap("lead") != null) {
            JSONObject leadObject = new JSONObject();
            JSONObject leadDetails = new JSONObject();
            leadDetails.put("topic", lead.getMap("lead").getString("topic"));
            leadDetails.put("leadId", lead.getMap("lead").getString("leadId"));
            leadObject.put("type", "lead");
            leadObject.put("lead", leadDetails);
            bodyObj.put(leadObject);

        }
        ReadableMap mrktInfo = lProps.getMap("mrktInfoObject");
        if (mrktInfo != null && mrktInfo.getMap("info") != null) {
            JSONObject mrkInfoObject = new JSONObject();
            JSONObject mrkInfoObjectDetails = new JSONObject();
            mrkInfoObjectDetails.put("campaignId", mrktInfo.getMap("info").getString("campaignId"));
            mrkInfoObjectDetails.put("affiliate", mrktInfo.getMap("info").getString("affiliate"));
            mrkInfoObject.put("type", "mrktInfo");
            mrkInfoObject.put("info", mrkInfoObjectDetails);
            bodyObj.put(mrkInfoObject);

        }
        ReadableMap serviceInfo = lProps.getMap("serviceInfoObject");
        if (serviceInfo != null && serviceInfo.getMap("service") != null) {
            JSONObject serviceInfoObject = new JSONObject();
            JSONObject serviceInfoObjectDetails = new JSONObject();
            serviceInfoObjectDetails.put("topic", serviceInfo.getMap("service").getString("topic"));
            serviceInfoObjectDetails.put("serviceId", serviceInfo.getMap("service").getString("serviceId"));
            serviceInfoObjectDetails.put("category", serviceInfo.getMap("service").getString("category"));
            serviceInfoObject.put("type", "service");
            serviceInfoObject.put("service", serviceInfoObjectDetails);
            bodyObj.put(serviceInfoObject);

        }
        ReadableMap customerInfo = lProps.getMap("ctmrInfoObject");
        if (customerInfo != null && customerInfo.getMap("info") != null) {
            JSONObject customerInfoObject = new JSONObject();
            JSONObject customerInfoObjectDetails = new JSONObject();
            customerInfoObjectDetails.put("companyBranch", customerInfo.getMap("info").getString("companyBranch"));
            customerInfoObjectDetails.put("ctype", customerInfo.getMap("info").getString("ctype"));
            customerInfoObject.put("type", "ctmrinfo");
            customerInfoObject.put("info", customerInfoObjectDetails);
            bodyObj.put(customerInfoObject);

        }
        Log.d(TAG, "makeSde sdes - " + bodyObj);
        return bodyObj;
    }

    //Sending sde after callback is success
    private void sendSDE() {
        // Sends the MonitoringParams built at init, which hold only the SDEs. A success stores the
        // returned page id, and errors are only logged.
        EvdedexMonitoring.sendSde(this.reactContext, identities, monitoringParams, new SdeCallback() {
            @Override
            public void onSuccess(LPSdeResponse lpSdeResponse) {
                Log.d(TAG, "sendSde success lpSdeResponse" + lpSdeResponse);
                pageId = lpSdeResponse.getPageId();

            }

            @Override
            public void onError(MonitoringErrorType errorType, Exception e) {
                Log.d(TAG, "sendSde onError" + e);
                Log.d(TAG, "sendSde onError errorType" + errorType);
            }
        });


    }
}
