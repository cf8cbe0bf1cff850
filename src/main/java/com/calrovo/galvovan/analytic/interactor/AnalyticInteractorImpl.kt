/*
 * Sends navigation and custom UI events to one analytics facade, and sends device-sync, deep-link
 * and Google Fit failures to one of two logging services. The navigation methods first update the
 * shared pageNavInfo with the incoming event info. They then pass a name, attributes and trigger
 * data to logTrackedEvent, which builds an optional AdobeEvent and an optional TrackedEvent and
 * hands both to analyticsFacade.event. The error methods each build a SplunkRequest with common
 * app and device fields plus their own fields. They choose uhcErrorLoggingService or splunkService
 * by appInfo.isUhc and catch any Exception from building or sending, logging it to Timber at debug
 * level.
 */
package com.calrovo.galvovan.analytic.interactor

import android.os.Build

import com.galvovan.firebase.services.analytic.FirebaseAnalyticClient
import com.calrovo.galvovan.analytic.interactor.amplitude.util.toJsonString
import com.calrovo.galvovan.analytic.interactor.core.AdobeEvent
import com.calrovo.galvovan.analytic.interactor.core.AdobePageEvent
import com.calrovo.galvovan.analytic.interactor.core.AdobeTriggerEvent
import com.calrovo.galvovan.analytic.interactor.core.AnalyticsFacade
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent
import com.calrovo.galvovan.analytic.interactor.core.TrackedEventFactory
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobePageInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ExternalNavInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageNavInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.TriggerInfo
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserData
import com.calrovo.galvovan.network.infrastructure.logging.SplunkService
import com.calrovo.galvovan.network.infrastructure.logging.UhcErrorLoggingService
import com.calrovo.galvovan.network.infrastructure.logging.model.SplunkRequest

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * pageNavInfo is held for the object's lifetime, so navigation updates from one call affect the
 * page properties read by later calls of any method here.
 */
internal class AnalyticInteractorImpl(
    private val analyticsFacade: AnalyticsFacade,
    private val splunkService: SplunkService,
    private val uhcErrorLoggingService: UhcErrorLoggingService,
    private val eventFactory: TrackedEventFactory,
    private val firebaseAnalyticClient: FirebaseAnalyticClient,
    private val userData: UserData,
    private val appInfo: AppInfo,
    private val pageNavInfo: PageNavInfo
) : AnalyticInteractor {

    /**
     * Fixed event names: PAGE_NAV is used only as a tracked-event name, and EXTERNAL_NAV serves as
     * both the tracked-event name and the facade action name.
     */
    companion object {
        private const val PAGE_NAV = "Page Nav"
        private const val EXTERNAL_NAV = "External Nav"
    }

    /**
     * When amplitudeEventInfo is null there is no TriggerInfo, no pageNavInfo update and no
     * Firebase call, and the TrackedEvent is suppressed, so only the Adobe part can reach the
     * facade.
     */
    override suspend fun onPageNav(amplitudeEventInfo: AmplitudeEventInfo?, adobeEventInfo: AdobeEventInfo?) =
        withInteractorContext {
            // A var because it is assigned inside the let lambda and read after it.
            var triggerInfo: TriggerInfo? = null
            amplitudeEventInfo?.let { eventInfo ->
                val clickInfo = eventInfo.clickInfo
                // This reads pageNavInfo.pageProperties before onModalNav or onPageNav below runs.
                triggerInfo = TriggerInfo(
                    clickInfo?.uiSection,
                    clickInfo?.uiElementName,
                    pageNavInfo.pageProperties
                )
                if (eventInfo.isModal) {
                    pageNavInfo.onModalNav(eventInfo)
                } else {
                    pageNavInfo.onPageNav(eventInfo)
                }

                // Firebase receives only the screen name, and only when amplitudeEventInfo is
                // present.
                firebaseAnalyticClient.onPageNavigation(eventInfo.screenName)
            }

            // includeTriggerProperties is computed with the same expression as the parameter
            // default, so it is false whenever triggerInfo is null.
            logTrackedEvent(
                name = PAGE_NAV,
                attrs = amplitudeEventInfo?.additionalProperties,
                includeTriggerProperties = triggerInfo?.areTriggerPropertiesAvailable() ?: false,
                triggerInfo = triggerInfo,
                adobePageInfo = adobeEventInfo?.adobePageInfo,
                adobeTriggerInfo = adobeEventInfo?.adobeTriggerInfo,
                doNotSendAmplitudeEvent = amplitudeEventInfo == null
            )
        }

    /**
     * Unlike onPageNav, the TrackedEvent is never suppressed here, so a null amplitudeEventInfo
     * still yields an event with null attrs. pageProperties is read only after the pageNavInfo
     * update.
     */
    override suspend fun onExternalUrl(
        urlString: String,
        clickInfo: ClickInfo?,
        withQueryArgs: Boolean,
        amplitudeEventInfo: AmplitudeEventInfo?,
        adobeEventInfo: AdobeEventInfo?
    ) =
        withInteractorContext {
            amplitudeEventInfo?.let { eventInfo ->
                if (eventInfo.isModal) {
                    pageNavInfo.onModalNav(eventInfo)
                } else {
                    pageNavInfo.onPageNav(eventInfo)
                }
            }

            logTrackedEvent(
                name = EXTERNAL_NAV,
                triggerInfo = clickInfo?.let {
                    // A TriggerInfo exists only when clickInfo is given. The default
                    // includeTriggerProperties then comes from it, and is false without it.
                    TriggerInfo(
                        it.uiSection,
                        it.uiElementName,
                        pageNavInfo.pageProperties
                    )
                },
                externalNavInfo = ExternalNavInfo(urlString, withQueryArgs),
                adobePageInfo = adobeEventInfo?.adobePageInfo,
                adobeTriggerInfo = adobeEventInfo?.adobeTriggerInfo
            )

            // After the event, a second facade call records the action with an empty context
            // value, so each external navigation reaches analyticsFacade twice.
            trackAction(EXTERNAL_NAV, "")
        }

    /**
     * Forwards the page id unchanged to the facade.
     */
    override suspend fun trackPageShown(pageId: String) {
        analyticsFacade.trackPageShown(pageId)
    }

    /**
     * Forwards both strings unchanged. The navigation and custom-event methods call this path with
     * an empty context value.
     */
    suspend fun trackAction(action: String, contextValue: String) {
        analyticsFacade.trackAction(action, contextValue)
    }

    /**
     * A TriggerInfo is always built here. No page info is passed, so when isUhc is set the
     * AdobeEvent carries only the trigger part.
     */
    override suspend fun onCustomEvent(
        name: String,
        uiSection: String,
        uiElement: String,
        attrs: Map<String, Any>?,
        adobeTriggerInfo: AdobeTriggerInfo?
    ) =
        withInteractorContext {
            // uiSection and uiElement are non-null here, unlike the nullable clickInfo fields used
            // by the navigation methods.
            val triggerInfo = TriggerInfo(uiSection, uiElement, pageNavInfo.pageProperties)
            logTrackedEvent(
                name = name,
                attrs = attrs,
                includeTriggerProperties = triggerInfo.areTriggerPropertiesAvailable(),
                triggerInfo = triggerInfo,
                adobeTriggerInfo = adobeTriggerInfo
            )

            // Calls the facade directly rather than through trackAction, with the same empty
            // context value.
            analyticsFacade.trackAction(name, "")
        }

    /**
     * This function is not suspending and runs in whatever context its caller is in.
     * includeExternalNavProperties defaults to true exactly when externalNavInfo is supplied.
     */
    private fun logTrackedEvent(
        name: String,
        attrs: Map<String, Any>? = null,
        triggerInfo: TriggerInfo? = null,
        externalNavInfo: ExternalNavInfo? = null,
        includeExternalNavProperties: Boolean = externalNavInfo != null,
        includeTriggerProperties: Boolean = triggerInfo?.areTriggerPropertiesAvailable() ?: false,
        adobeTriggerInfo: AdobeTriggerInfo? = null,
        adobePageInfo: AdobePageInfo? = null,
        doNotSendAmplitudeEvent: Boolean = false
    ) {
        var trackedEvent: TrackedEvent? = null
        var adobeEvent: AdobeEvent? = null
        // When isUhc is set, an AdobeEvent is always created, even if both its page and trigger
        // parts end up null.
        if (appInfo.isUhc) {
            // Copies the page fields one-to-one. A null adobePageInfo gives a null adobePageEvent.
            val adobePageEvent = adobePageInfo?.run {

                AdobePageEvent(
                    pageName = pageName,
                    siteSectionL1 = siteSectionL1,
                    siteSectionL2 = siteSectionL2,
                    siteSectionL3 = siteSectionL3,
                    additionalProperties = additionalProperties
                )
            }

            val adobeTriggerEvent = adobeTriggerInfo?.run {
                AdobeTriggerEvent(
                    actionName = actionName,
                    actionData = actionData
                )
            }
            adobeEvent = AdobeEvent(
                adobePageEvent = adobePageEvent,
                adobeTriggerEvent = adobeTriggerEvent
            )
        }

        // For example, onPageNav with a null amplitudeEventInfo passes true here, so trackedEvent
        // stays null and the factory is not called.
        if (!doNotSendAmplitudeEvent) {
            trackedEvent = eventFactory.createTrackedEvent(
                name = name,
                attrs = attrs,
                pageNavInfo = pageNavInfo,
                externalNavInfo = externalNavInfo,
                triggerInfo = triggerInfo,
                includeExternalNavProperties = includeExternalNavProperties,
                includeTriggerProperties = includeTriggerProperties
            )
        }

        // Either argument may be null. With isUhc false and the TrackedEvent suppressed, the
        // facade receives (null, null).
        analyticsFacade.event(trackedEvent, adobeEvent)
    }

    /**
     * This is not a suspend function, so the send is launched on GlobalScope and this returns
     * before it completes. The resultCode travels only as a string in misc.
     */
    override fun onGoogleFitError(resultCode: Int) {
        val splunkRequest = SplunkRequest(
            logType = "GOOGLE_FIT_ERROR",
            message = "Google Fit connection failed.",
            misc = mapOf(
                "appVersion" to appInfo.versionName,
                "deviceModel" to Build.MODEL,
                "osVersion" to Build.VERSION.SDK_INT.toString(),
                "appName" to appInfo.appName,
                "platform" to "Android",
                "resultCode" to resultCode.toString()
            )
        )
        // The request is built before the launch, so only the send runs in the coroutine.
        GlobalScope.launch {
            try {
                if (appInfo.isUhc) {
                    uhcErrorLoggingService.logRewardsError(splunkRequest, "Error connecting Google Fit")
                } else {
                    splunkService.logError(splunkRequest, "Error connecting Google Fit")
                }
            } catch (e: Exception) {
                // A failed send is only written to the debug log. It is neither retried nor
                // reported to the caller.
                Timber.d(e, "Failed to log error to Splunk: $splunkRequest")
            }
        }
    }

    override suspend fun pauseCollectingAnalyticsLifecycleData() {
        analyticsFacade.pauseCollectingAnalyticsLifecycleData()
    }

    override suspend fun collectAnalyticsLifecycleData() {
        analyticsFacade.collectAnalyticsLifecycleData()
    }

    /**
     * A null errorBody becomes an empty string. Otherwise the elements are joined with ", ", e.g.
     * listOf(404, "timeout") gives "404, timeout". correlationId is passed as the second argument
     * to whichever service is chosen.
     */
    override suspend fun logDeviceSyncError(
        message: String,
        correlationId: String,
        errorType: String,
        errorMessage: String,
        errorBody: List<Any>?
    ) = withInteractorContext {
        // The try covers building the request as well as sending it, so exceptions from either are
        // swallowed.
        try {
            val splunkRequest = SplunkRequest(
                logType = "DEVICE_SYNC_ERROR",
                message = message,
                misc = mapOf(
                    "appVersion" to appInfo.versionName,
                    "deviceModel" to Build.MODEL,
                    "osVersion" to Build.VERSION.SDK_INT.toString(),
                    "appName" to appInfo.appName,
                    "platform" to "Android",
                    "errorType" to errorType,
                    "errorMessage" to errorMessage,
                    "errorBody" to (errorBody?.joinToString(", ") ?: "")
                )
            )
            if (appInfo.isUhc) {
                uhcErrorLoggingService.logRewardsError(splunkRequest, correlationId)
            } else {
                splunkService.logError(splunkRequest, correlationId)
            }
        } catch (e: Exception) {
            Timber.d(e, "splunk exception")
        }
    }

    /**
     * Uses the same logType as logDeviceSyncError but replaces errorBody with tracker fields and
     * the JSON form of syncErrorInfoMap.
     */
    override suspend fun logDeviceDataNotMatchError(
        message: String,
        correlationId: String,
        errorType: String,
        errorMessage: String,
        trackerName: String,
        mobilePartner: String,
        trackerDataType: String,
        syncErrorInfoMap: Map<String, List<SyncErrorInfoData>>,

    ) = withInteractorContext {

        try {
            // Serialization runs inside the try, so an exception thrown by toJsonString is caught
            // like a send failure.
            var dataJsonString = syncErrorInfoMap.toJsonString()


            val splunkRequest = SplunkRequest(
                logType = "DEVICE_SYNC_ERROR",
                message = message,
                misc = mapOf(
                    "appVersion" to appInfo.versionName,
                    "deviceModel" to Build.MODEL,
                    "osVersion" to Build.VERSION.SDK_INT.toString(),
                    "appName" to appInfo.appName,
                    "platform" to "Android",
                    "errorType" to errorType,
                    "errorMessage" to errorMessage,
                    "trackerName" to trackerName,
                    "mobilePartner" to mobilePartner,
                    "trackerDataType" to trackerDataType,
                    "syncErrorInfo" to dataJsonString
                )
            )


            if (appInfo.isUhc) {
                uhcErrorLoggingService.logRewardsError(splunkRequest, correlationId)
            } else {
                splunkService.logError(splunkRequest, correlationId)
            }
        } catch (e: Exception) {
            Timber.d(e, "splunk exception")
        }
    }

    /**
     * Follows the same shape as the other error loggers, with its own logType and no fields beyond
     * errorType and errorMessage.
     */
    override suspend fun logNavigateFromDeeplinkError(
        message: String,
        correlationId: String,
        errorType: String,
        errorMessage: String
    ) = withInteractorContext {
        try {
            val splunkRequest = SplunkRequest(
                logType = "GALVOVAN_ANDROID_DEEPLINK_ERROR",
                message = message,
                misc = mapOf(
                    "appVersion" to appInfo.versionName,
                    "deviceModel" to Build.MODEL,
                    "osVersion" to Build.VERSION.SDK_INT.toString(),
                    "appName" to appInfo.appName,
                    "platform" to "Android",
                    "errorType" to errorType,
                    "errorMessage" to errorMessage
                )
            )
            if (appInfo.isUhc) {
                uhcErrorLoggingService.logRewardsError(splunkRequest, correlationId)
            } else {
                splunkService.logError(splunkRequest, correlationId)
            }
        } catch (e: Exception) {
            Timber.d(e, "splunk exception")
        }
    }
}
