package com.evdedex.infra.analytics.events

import com.evdedex.infra.analytics.AnalyticsEvent
import com.evdedex.infra.analytics.AnalyticsService
import com.evdedex.infra.analytics.EventName
import com.evdedex.infra.analytics.EventProperty
import com.evdedex.infra.auth.LPAuthenticationType

/**
 *  Consumer actions called by the user
 *  For informational purpose only - mostly used to debug issues
 */
internal class LPAnalyticsConsumerActions internal constructor(private val analyticsService: AnalyticsService) {

  /**
   *  Call with request conversation.
   *  @param language current language based on the phone definitions
   *  @param  isOutBoundCampaignConversation <code> true </code> if in request conversation we pass campaign info object. <code> false </code> otherwise
   */
  fun trackRequestConversation(
      authType: LPAuthenticationType?,
      language: String,
      isOutBoundCampaignConversation: Boolean,
      is_proactive_rich_content: Boolean,
      transactionId: String?

                                       ) {
    // The quoted keys are the property names the event is logged under. They are not uniform:
    // "isOutBoundCampaignConversation" is camelCase, and is_proactive_rich_content goes under
    // "richContent". Renaming a key changes the logged event. Null authType and transactionId are
    // passed along as they are.
    val actionParams = AnalyticsEvent(
        EventName.ConsumerAction.REQUEST_CONVERSATION,
        EventProperty("auth_type", authType),
        EventProperty("language", language),
        EventProperty("isOutBoundCampaignConversation", isOutBoundCampaignConversation),
        EventProperty("richContent", is_proactive_rich_content),
        EventProperty("transaction_id", transactionId)
    )
    // Nothing here sets the brand id, unlike most LPAnalyticsFacade calls. The event goes out with
    // whatever brand id the service already has.
    analyticsService.logUserEvent(actionParams)
  }

  fun trackStartNewConversation(
      authType: LPAuthenticationType?,
      language: String,
      is_success: Boolean,
      conversationId: String,
      transactionId: String?,
      error: String?
                                        ) {
    // This event uses "isSuccessRequest" for is_success and "error_message" for the error.
    // LPAnalyticsFacade uses plain "error" for errors, so readers of either event must match these
    // keys exactly.
    val actionParams = AnalyticsEvent(
        EventName.ConsumerAction.START_NEW_CONVERSATION,
        EventProperty("auth_type", authType),
        EventProperty("language", language),
        EventProperty("isSuccessRequest", is_success),
        EventProperty("conversation_id", conversationId),
        EventProperty("transaction_id", transactionId),
        EventProperty("error_message", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  /**
   *  Call with every proactive message showed as a welcome message and included in the conversation itself.
   *  @param language current language based on the phone definitions
   *  @param is_proactive_rich_content <code> true </code> Proactive content was sent , <code> false </code> otherwise
   */
  fun trackShowProactiveAsWelcomeMessage(
      authType: LPAuthenticationType?,
      language: String,
      is_proactive_rich_content: Boolean,
      transactionId: String?
                                                 ) {
    val actionParams = AnalyticsEvent(
        EventName.ConsumerAction.SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
        EventProperty("auth_type", authType),
        EventProperty("language", language),
        EventProperty("richContent", is_proactive_rich_content),
        EventProperty("transaction_id", transactionId)
    )
    analyticsService.logUserEvent(actionParams)

  }


  fun trackClickStructuredContent(authType: LPAuthenticationType?,
                                           language: String,
                                           is_proactive_rich_content: Boolean,
                                           scActionType: String
                                          ) {
    // scActionType is logged under "action", and the rich content flag under "richContent", the
    // same key the request and proactive events use.
    val actionParams = AnalyticsEvent(
        EventName.ConsumerAction.CLICK_STRUCTURED_CONTENT,
        EventProperty("auth_type", authType),
        EventProperty("language", language),
        EventProperty("richContent", is_proactive_rich_content),
        EventProperty("action", scActionType)
    )
    analyticsService.logUserEvent(actionParams)
  }

  fun trackLoadSCImageFailed(authType: LPAuthenticationType?,
                                      language: String,
                                      imageUrl: String,
                                      error: String?
                                     ) {
    // The image address goes under "url". A null error is still passed as an "error" property
    // rather than being dropped.
    val actionParams = AnalyticsEvent(
        EventName.ConsumerAction.LOAD_SC_IMAGE_FAILED,
        EventProperty("auth_type", authType),
        EventProperty("language", language),
        EventProperty("url", imageUrl),
        EventProperty("error", error)
    )
    analyticsService.logUserEvent(actionParams)
  }

  companion object

}
