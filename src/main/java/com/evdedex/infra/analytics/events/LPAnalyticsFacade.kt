package com.evdedex.infra.analytics.events

import com.evdedex.infra.PushUnregisterType
import com.evdedex.infra.analytics.AnalyticsEvent
import com.evdedex.infra.analytics.AnalyticsService
import com.evdedex.infra.analytics.EventName
import com.evdedex.infra.analytics.EventProperty
import com.evdedex.infra.analytics.LPAPIVersion
import com.evdedex.infra.auth.LPAuthenticationType

/**
 *  Facade for third party tracking actions
 */
open class LPAnalyticsFacade internal constructor(private val analyticsService: AnalyticsService) {

  /**
   * Call with log out request
   *
   * @param executionTime The time it took to log out.
   * @param forceLogOut <code>true</code> in case of forceLogout, <code>false</code> otherwise.
   * @param type The push mode used on logout action
   */
  fun trackLogout(version: LPAPIVersion,
                           brandId: String?,
                           executionTime: Long,
                           hasAppId: Boolean,
                           forceLogOut: Boolean,
                           type: PushUnregisterType?,
                           error: String?) {
    // The brand id is set before the event is logged. Moving this after logUserEvent would log the
    // event before the brand id changes. A null brandId is passed through unchanged.
    analyticsService.setBrandId(brandId)
    // A mutable list is used so optional properties can be appended. The four fixed properties
    // always come first, in this order.
    val logoutParams = mutableListOf(
        EventProperty("api_version", version.value),
        EventProperty("execution_time", executionTime),
        EventProperty("has_app_id", hasAppId),
        EventProperty("force_logout", forceLogOut)
    )
    // This check is true only when type is non-null and its name is not empty. Otherwise
    // "push_unregister_type" is left out entirely instead of being sent as null.
    if (!type?.name.isNullOrEmpty()) { // if push type exists
      logoutParams.add(EventProperty("push_unregister_type", type?.name))
    }
    // Null and "" both skip the property, so a logout without an error carries no "error" key. The
    // other calls here always attach "error", even when null.
    if (!error.isNullOrEmpty()) {
      logoutParams.add(EventProperty("error", error))
    }

    // AnalyticsEvent takes the properties as varargs, hence the spread. The array keeps list
    // order: fixed properties, then push type, then error.
    val actionParams = AnalyticsEvent(
        EventName.EvdeDex.LOGOUT, *logoutParams.toTypedArray()
                                     )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Call with log EvdeDex.init() request
   *
   * @param startUpTime The time it took to init the app.
   */
  fun trackInit(version: LPAPIVersion,
                         startUpTime: Long,
                         error: String?) {

    // This call never touches the brand id; it logs under whatever brand id the service already
    // holds.
    val actionParams = AnalyticsEvent(
        EventName.EvdeDex.INITIALIZE,
        EventProperty("api_version", version.value),
        EventProperty("startup_time", startUpTime),
        EventProperty("error", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Call with show conversation request
   *
   * @param authType     Conversation authentication type, <code>null</code> if unknown.
   * @param hasCampaignInfo <code>true</code> in case of campaignInfo , <code>false</code> otherwise
   * @param isUsingFragment <code>true</code> in case of fragment usage , <code>false</code> otherwise
   */
  fun trackDisplayConversation(version: LPAPIVersion,
                                        authType: LPAuthenticationType?,
                                        hasCampaignInfo: Boolean,
                                        isUsingFragment: Boolean,
                                        error: String?) {
    // Fragment use and activity use are logged as two different event names. Only the name
    // differs; the properties are the same.
    val action: EventName.EvdeDex = if (isUsingFragment) {
      EventName.EvdeDex.SHOW_CONVERSATION_HOST_CONTROL
    } else {
      EventName.EvdeDex.SHOW_CONVERSATION_LP_CONTROL
    }
    val actionParams = AnalyticsEvent(
        action,
        EventProperty("api_version", version.value),
        EventProperty("auth_type", authType),
        EventProperty("has_campaign_info", hasCampaignInfo),
        EventProperty("error", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Call with show get unread message count request
   *
   * @param authType     Conversation authentication type, <code>null</code> if unknown.
   * @param callBackAvailable <code>true</code> in case of callback listener available. <code>false</code> otherwise.
   */
  fun trackGetUnreadMessageCount(version: LPAPIVersion,
                                          brandId: String?,
                                          hasAppId: Boolean,
                                          authType: LPAuthenticationType?,
                                          callBackAvailable: Boolean,
                                          error: String?) {
    analyticsService.setBrandId(brandId)
    val actionParams = AnalyticsEvent(
        EventName.EvdeDex.GET_UNREAD_MESSAGES_COUNT,
        EventProperty("api_version", version.value),
        EventProperty("auth_type", authType),
        EventProperty("is_callback_listener", callBackAvailable),
        EventProperty("has_app_id", hasAppId),
        EventProperty("error", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Call with show reconnect request
   *
   * @param authType     Conversation authentication type, <code>null</code> if unknown.
   */
  fun trackReconnect(version: LPAPIVersion,
                              brandId: String?,
                              authType: LPAuthenticationType?,
                              error: String?) {
    analyticsService.setBrandId(brandId)
    val actionParams = AnalyticsEvent(
        EventName.EvdeDex.RECONNECT,
        EventProperty("api_version", version.value),
        EventProperty("auth_type", authType),
        EventProperty("error", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Call with show set callback request
   *
   * @param isSetCallback <code>true</code> when the callback is set, <code>false</code> when it is removed.
   */
  @Suppress("UnnecessaryVariable")
  open fun trackSetCallback(brandId: String?,
                                     isListenerAvailable: Boolean,
                                     error: String?,
                                     isSetCallback: Boolean) {
    analyticsService.setBrandId(brandId)
    val actionParams: AnalyticsEvent
    // actionParams is a val assigned exactly once on each branch. The remove event carries only
    // "error", so isListenerAvailable is dropped when isSetCallback is false.
    if (isSetCallback) {
      actionParams = AnalyticsEvent(
          EventName.EvdeDex.SET_CALLBACK,
          EventProperty("is_callback_listener", isListenerAvailable),
          EventProperty("error", error)
      )
    } else { // remove callback
      actionParams = AnalyticsEvent(
          EventName.EvdeDex.REMOVE_CALLBACK,
          EventProperty("error", error)
      )
    }
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Check active conversation
   */
  open fun trackCheckActiveConversation(brandId: String?,
                                                 error: String?) {
    analyticsService.setBrandId(brandId)
    val actionParams = AnalyticsEvent(
        EventName.EvdeDex.CHECK_ACTIVE_CONVERSATION, EventProperty("error", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   * Get the SDK version
   */
  open fun trackGetSDKVersion(brandId: String?,
                                       sdkVersion: String?) {
    analyticsService.setBrandId(brandId)
    val actionParams = AnalyticsEvent(
        EventName.EvdeDex.GET_SDK_VERSION, EventProperty("lp_sdk_version", sdkVersion)
    )
    analyticsService.logUserEvent(actionParams)
  }

  companion object

}
