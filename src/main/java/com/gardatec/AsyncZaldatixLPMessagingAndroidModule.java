/*
 * Connects a React Native app to the EvdeDex messaging and monitoring SDKs. initChatModule stores
 * the account, app, installation and consumer values, builds the engagement attributes and the
 * authentication parameters, then initializes the SDK. On success it sends the attributes and
 * registers the SDK event callback. getEngagement, startChat, getUnreadMessagesCount, logoutLPSDK
 * and setAccessToken then read those stored fields, so initChatModule must run first.
 * getEngagement stores the campaign that startChat attaches to the conversation. Each JS callback
 * gets a success flag first, then a result or a TAG-prefixed message.
 */
package com.gardatec;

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

/**
 * Bridge module around the EvdeDex messaging and monitoring SDKs. Every other method reads
 * state that initChatModule stores, so JS must call initChatModule first. Each callback gets a
 * success flag first, then a result or message.
 */
public class AsyncZaldatixLPMessagingAndroidModule extends ReactContextBaseJavaModule {
  private final ReactApplicationContext reactContext;
  /**
   * Prefix for every log line and for the error messages handed back to JS.
   */
  private final String TAG = "async-messaging-evdedex:";
  /**
   * JSON array of typed attribute objects built by makeSde from the consumer profile, reused each
   * time monitoringParams is rebuilt.
   */
  private JSONArray sdes;
  /**
   * Holds the one identity built from consumerId and issuer, used by both sendSDE and
   * getEngagement.
   */
  private ArrayList<LPMonitoringIdentity> identities;
  /**
   * Created without entry points by initChatModule, then replaced by getEngagement with the entry
   * points it receives; the replacement stays for later calls.
   */
  private MonitoringParams monitoringParams;

  private String accessToken;
  private String consumerId;
  public String issuer;
  private String accountId;
  private String appId;
  private String appInstallId;
  /**
   * Overwritten by whichever of the sendSDE or getEngagement success callbacks runs last.
   */
  private String pageId;
  /**
   * Shared with showConversation, getUnreadMessagesCount and the token-expiry reconnect, so
   * setAccessToken changes the JWT for all three.
   */
  private LPAuthenticationParams lpAuthenticationParams;
  /**
   * Created once and kept, so repeated initialization re-registers the same instance.
   */
  private EvdeDexCallbackImpl evdeDexCallback;
  /**
   * Stays null until a getEngagement call succeeds, and startChat passes it as it is.
   */
  private CampaignInfo campaignInfo;

  public AsyncZaldatixLPMessagingAndroidModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  @Override
  public String getName() {
    return "AsyncZaldatixLPMessagingAndroidModule";
  }

  @ReactMethod
  public void getMessage(Callback successCallback) {
    successCallback.invoke("Hello from the native Android module!");
  }

  /**
   * Only reports success after the asynchronous SDK initialization calls back, as (true, true), or
   * as (false, message) on failure.
   */
  @ReactMethod
  public void initChatModule(
      String ianaCode,
      String installationId,
      String accessToken,
      String issuer,
      String projectApplicationId,
      String consumerId,
      ReadableMap consumerProfile,
      final Callback callback) throws JSONException {
    this.issuer = issuer;
    this.accessToken = accessToken;
    this.accountId = ianaCode;
    this.appId = projectApplicationId;
    this.appInstallId = installationId;
    this.consumerId = consumerId;
    // Must run before monitoringParams is built, because the params take this array.
    this.sdes = makeSde(consumerProfile);

    // No entry points here; these params serve the sendSDE call made once initialization succeeds.
    this.monitoringParams = new MonitoringParams(null,null, this.sdes);
    this.identities = new ArrayList<>();
    LPMonitoringIdentity lpIdentity1 = new LPMonitoringIdentity(consumerId, this.issuer);
    this.identities.add(lpIdentity1);

    lpAuthenticationParams = new LPAuthenticationParams(LPAuthenticationType.AUTH);
    lpAuthenticationParams.setHostAppJWT(this.accessToken);

    // The display name depends on a substring of the issuer, checked in order, so an issuer
    // matching both tests gets the first name; any other issuer falls through to the default.
    if (this.issuer.contains("bestbuy")) {
      lpAuthenticationParams.setIssuerDisplayName("IDP Best Buy UHC");
    } else if (this.issuer.contains("qualcomm")) {
      lpAuthenticationParams.setIssuerDisplayName("IDP ECS QualComm");
    } else {
      lpAuthenticationParams.setIssuerDisplayName("IDP OG ECS");
    }


    MonitoringInitParams monitoringInitParams = new MonitoringInitParams(this.appInstallId);
    // The SDK runs the callbacks below once it is ready, and the rest of this module depends on
    // their success path.
    EvdeDex.initialize(reactContext, new InitEvdeDexProperties(this.accountId,
    this.appId, monitoringInitParams,
        new InitEvdeDexCallBack() {
          @Override
          public void onInitSucceed() {
            // Sends the attributes before registering callbacks, using the identities and
            // monitoringParams set just above.
            sendSDE();
            registerToEvdeDexCallbacks();
            Log.d(TAG, "LP initChatModule success");
            callback.invoke(true, true);
          }

          @Override
          public void onInitFailed(Exception e) {
            Log.d(TAG, "EvdeDex.initialize onInitFailed" + e);
            callback.invoke(false,
                TAG +
                    "EvdeDex.initialize onInitFailed:" + e);
          }
        }));
  }

  /**
   * Turns the JS entry point array into JSON, rebuilds monitoringParams with it and asks the
   * monitoring SDK for an engagement; only the first engagement in the response is used.
   */
  @ReactMethod
  public void getEngagement(ReadableArray entryPoints, final Callback callback) {
    JSONArray dataset = new JSONArray(entryPoints.toArrayList());
    Log.d(TAG, "entryPoints - " + dataset);
    // Also replaces the params stored for later calls.
    this.monitoringParams = new MonitoringParams(null, dataset, this.sdes);
    EngagementCallback engagementCallback = new EngagementCallback() {
      @Override
      public void onSuccess(LPEngagementResponse lpEngagementResponse) {
        try {
          Log.d(TAG, "engagementCallback lpEngagementResponse" + lpEngagementResponse);
          pageId = lpEngagementResponse.getPageId();
          String sessionId = lpEngagementResponse.getSessionId();
          String visitorId = lpEngagementResponse.getVisitorId();
          List<EngagementDetails> engagementDetailsArrayList = lpEngagementResponse.getEngagementDetailsList();
          if (engagementDetailsArrayList != null) {
            // Reads the first element only; an empty list throws here and is reported by the outer
            // catch as a getEngagement exception.
            Long campaignId = Long.valueOf(engagementDetailsArrayList.get(0).getCampaignId());
            Long engagementId = Long.valueOf(engagementDetailsArrayList.get(0).getEngagementId());
            String contextId = engagementDetailsArrayList.get(0).getContextId();
            try {
              // Stored for startChat; the constructor can reject the values with
              // BadArgumentException, which is reported to JS with the stored campaign left as it
              // was.
              campaignInfo = new CampaignInfo(campaignId, engagementId, contextId, sessionId, visitorId);
              Log.d(TAG, "getEngagement success");
              callback.invoke(true, TAG + "getEngagement success campaignId: " + campaignId + " engagementId: " + engagementId);
            } catch (BadArgumentException e) {
              Log.d(TAG, "Exception in setting CampaignInfo:" + e);
              callback.invoke(false,
                  TAG +
                      "Exception in setting CampaignInfo:" + e);
            }
          } else {
            Log.d(TAG, "getEngagementDetailsList is null");
            callback.invoke(false,
                TAG +
                    "getEngagementDetailsList is null");
          }
        } catch (Exception ex) {
          Log.d(TAG, "Exception in getEngagement:" + ex);
          callback.invoke(false,
              TAG +
                  "Exception in getEngagement:" + ex);
        }
      }

      @Override
      public void onError(MonitoringErrorType monitoringErrorType, Exception e) {
        callback.invoke(
            false,
            TAG +
                "getEngagement onError:" +
                e);
        Log.d(TAG, "getEngagement onError:" + e);
        Log.d(TAG, "engagementCallback  onError monitoringErrorType:" + monitoringErrorType);
      }
    };
    EvdedexMonitoring.getEngagement(reactContext, identities, this.monitoringParams, engagementCallback);

  }

  /**
   * Builds the welcome message and conversation parameters, then opens the conversation on the
   * current activity with the stored authentication parameters.
   */
  @ReactMethod
  private void startChat(String lpaOptions, ReadableArray messageOptions, Callback callback) {
    try {
      LPWelcomeMessage lpWelcomeMessage = setLpWelcomeMessage(lpaOptions, messageOptions);
      ConversationViewParams conversationParams =
          new ConversationViewParams();
      conversationParams.setCampaignInfo(this.campaignInfo);
      conversationParams.setLpWelcomeMessage(lpWelcomeMessage);
      boolean status =
          EvdeDex.showConversation(this.reactContext.getCurrentActivity(), this.lpAuthenticationParams, conversationParams);
      // A false result from showConversation is reported to JS as a request to call initChatModule
      // first.
      if (status) {
        callback.invoke(
            true,
            TAG + "conversation window opened");
      } else {
        callback.invoke(
            false,
            TAG +
                "Please initChatModule before startChat");
      }
    } catch (Exception e) {
      Log.d(TAG, "startChat Error" + e);
      callback.invoke(
          false,
          TAG +
              "Exception starting chat:" + e);
    }
  }

  @ReactMethod
  public void dismissChat(final Callback callback) {

  }

  /**
   * Forwards the SDK's Boolean to JS as (true, result), or (false, message) on error.
   */
  @ReactMethod
  public void checkActiveConversation(final Callback callback) {
    EvdeDex.checkActiveConversation(new ICallback<Boolean, Exception>() {
      @Override
      public void onSuccess(Boolean result) {
        Log.d(TAG, "checkActiveConversation success:" + result);
        callback.invoke(true, result);
      }

      @Override
      public void onError(Exception e) {
        Log.d(TAG, "checkActiveConversation onError:" + e);
        callback.invoke(
            false,
            TAG +
                "checkActiveConversation onError:" +
                e);
      }
    });
  }

  /**
   * Looks up the count with the stored app id and authentication parameters, so both come from
   * initChatModule.
   */
  @ReactMethod
  public void getUnreadMessagesCount(final Callback callback) {
    ICallback<Integer, Exception> iCallback = new ICallback<Integer, Exception>() {
      @Override
      public void onSuccess(Integer integer) {
        Log.d(TAG, "getUnreadMessagesCount - onSuccess:" + integer);
        callback.invoke(
            true, integer);
      }

      @Override
      public void onError(Exception e) {
        Log.d(TAG, "getUnreadMessagesCount - onError" + e);
        callback.invoke(
            false,
            TAG +
                "getUnreadMessagesCount error:" +
                e);
      }
    };

    EvdeDex.getUnreadMessagesCount(this.appId, this.lpAuthenticationParams, iCallback);
  }

  /**
   * Logs out with the account and app ids stored by initChatModule and reports the result as a
   * fixed message.
   */
  @ReactMethod
  public void logoutLPSDK(final Callback callback) {
    Log.d(TAG, "inside logoutLPSDK");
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
  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
    // Updates the shared authentication object in place, so later reconnects and conversations use
    // the new token.
    this.lpAuthenticationParams.setHostAppJWT(this.accessToken);
    Log.d(TAG, "refreshed access token");
  }

  /**
   * Runs on each successful initialization; createEvdeDexCallback reuses an existing instance.
   */
  private void registerToEvdeDexCallbacks() {
    this.createEvdeDexCallback();
    EvdeDex.setCallback(evdeDexCallback);
  }

  private void createEvdeDexCallback() {
    if (evdeDexCallback != null) return;

    evdeDexCallback = new EvdeDexCallbackImpl() {
      @Override
      public void onTokenExpired() {
        Log.d(TAG, "onTokenExpired");
        // Reads lpAuthenticationParams when the event fires, so a token set through setAccessToken
        // is used.
        EvdeDex.reconnect(lpAuthenticationParams);
      }

      @Override
      public void onError(LpError lpError, String errorMessage) {
        // SDK errors are only logged here and not passed on to JS.
        Log.d(TAG, "onError - SDK error type:" + lpError.name());
        Log.d(TAG, "onError - SDK error message:" + errorMessage);
      }
    };
  }

  /**
   * Each entry in messageOptions is a map with "value" and "displayName" keys, turned into one
   * option in array order.
   */
  private LPWelcomeMessage setLpWelcomeMessage(String lpaOptions, ReadableArray messageOptions) {
    LPWelcomeMessage lpWelcomeMessage = new LPWelcomeMessage(lpaOptions);
    List<MessageOption> messageOptionList = new ArrayList<>();
    for (int i = 0; i < messageOptions.size(); i++) {
      String option = messageOptions.getMap(i).getString("value");
      String display = messageOptions.getMap(i).getString("displayName");
      messageOptionList.add(new MessageOption(option, display));
    }

    // A failure while setting the options is logged and swallowed, and the welcome message is
    // still returned.
    try {
      lpWelcomeMessage.setMessageOptions(messageOptionList);

    } catch (Exception e) {
      Log.d(TAG, "setLpWelcomeMessage Exception" + e);
    }

    // Shows two options per row and repeats the welcome message on every conversation.
    lpWelcomeMessage.setNumberOfItemsPerRow(2);
    lpWelcomeMessage.setMessageFrequency(LPWelcomeMessage.MessageFrequency.EVERY_CONVERSATION);
    Log.d(TAG, "setLpWelcomeMessage " + lpWelcomeMessage);
    return lpWelcomeMessage;
  }

  /**
   * Adds up to four typed objects, each only when both its outer map and its inner map are
   * present. For example, a profile holding only leadObject.lead gives one element:
   * {"type":"lead","lead":{"topic":…,"leadId":…}}. With none present the array is empty.
   */
  private JSONArray makeSde(ReadableMap consumerProfile) throws JSONException {
    JSONArray sdes = new JSONArray();

    ReadableMap leadObj = consumerProfile.getMap("leadObject");
    if (leadObj != null && leadObj.getMap("lead") != null) {
      JSONObject leadObject = new JSONObject();
      JSONObject lead = new JSONObject();

      lead.put("topic", leadObj.getMap("lead").getString("topic"));
      lead.put("leadId", leadObj.getMap("lead").getString("leadId"));

      leadObject.put("type", "lead");
      leadObject.put("lead", lead);
      sdes.put(leadObject);
    }

    ReadableMap infoObj = consumerProfile.getMap("mrktInfoObject");
    if (infoObj != null && infoObj.getMap("info") != null) {
      JSONObject infoObject = new JSONObject();
      JSONObject info = new JSONObject();

      info.put("campaignId", infoObj.getMap("info").getString("campaignId"));
      info.put("affiliate", infoObj.getMap("info").getString("affiliate"));

      infoObject.put("type", "mrktInfo");
      infoObject.put("info", info);
      sdes.put(infoObject);
    }

    ReadableMap serviceInfoObj = consumerProfile.getMap("serviceInfoObject");
    if (serviceInfoObj != null && serviceInfoObj.getMap("service") != null) {
      JSONObject serviceObject = new JSONObject();
      JSONObject service = new JSONObject();

      service.put("topic", serviceInfoObj.getMap("service").getString("topic"));
      service.put("serviceId", serviceInfoObj.getMap("service").getString("serviceId"));
      service.put("category", serviceInfoObj.getMap("service").getString("category"));

      serviceObject.put("type", "service");
      serviceObject.put("service", service);
      sdes.put(serviceObject);
    }

    ReadableMap ctmrInfoObj = consumerProfile.getMap("ctmrInfoObject");
    if (ctmrInfoObj != null && ctmrInfoObj.getMap("info") != null) {
      JSONObject ctmrObject = new JSONObject();
      JSONObject ctmrinfo = new JSONObject();

      ctmrinfo.put("companyBranch", ctmrInfoObj.getMap("info").getString("companyBranch"));
      ctmrinfo.put("ctype", ctmrInfoObj.getMap("info").getString("ctype"));

      // The type string is lowercase "ctmrinfo", not the key name used in the profile.
      ctmrObject.put("type", "ctmrinfo");
      ctmrObject.put("info", ctmrinfo);
      sdes.put(ctmrObject);
    }

    Log.d(TAG, "makeSde sdes - " + sdes);
    return sdes;
  }

  /**
   * Sends the stored attributes for the stored identities; errors are only logged, and success
   * only records the page id.
   */
  private void sendSDE() {
    SdeCallback sdeCallback = new SdeCallback() {
      @Override
      public void onSuccess(LPSdeResponse lpSdeResponse) {
        Log.d(TAG, "sendSde success lpSdeResponse" + lpSdeResponse);
        pageId = lpSdeResponse.getPageId();
      }

      @Override
      public void onError(MonitoringErrorType monitoringErrorType, Exception e) {
        Log.d(TAG, "sendSde onError" + e);
        Log.d(TAG, "sendSde onError errorType" + monitoringErrorType);
      }
    };

    EvdedexMonitoring.sendSde(reactContext, this.identities, this.monitoringParams, sdeCallback);

  }
}
