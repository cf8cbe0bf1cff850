/*
 * Declares the analytics tracking contract. It has suspend calls for page navigation, external
 * links, custom events, page views and lifecycle collection. It also has error loggers for device
 * sync, deeplink navigation and device data mismatches, each returning Any. Optional info
 * parameters default to null or empty strings, so callers pass only the objects they have.
 */
package com.calrovo.galvovan.analytic.interactor

import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AdobeTriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.AmplitudeEventInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.common.interactor.Interactor

/**
 * Interface specification for analytic tracking.
 */
interface AnalyticInteractor : Interactor {

    suspend fun onPageNav(
        amplitudeEventInfo: AmplitudeEventInfo? = null,
        adobeEventInfo: AdobeEventInfo? = null
    )

    /**
     * withQueryArgs defaults to false when callers omit it.
     */
    suspend fun onExternalUrl(
        urlString: String,
        clickInfo: ClickInfo? = null,
        withQueryArgs: Boolean = false,
        amplitudeEventInfo: AmplitudeEventInfo? = null,
        adobeEventInfo: AdobeEventInfo? = null
    )

    /**
     * uiSection and uiElement default to empty strings rather than null, so implementations always
     * receive non-null text. attrs and adobeTriggerInfo may be null.
     */
    suspend fun onCustomEvent(
        name: String,
        uiSection: String = "",
        uiElement: String = "",
        attrs: Map<String, Any>? = null,
        adobeTriggerInfo: AdobeTriggerInfo? = null
    )

    suspend fun logDeviceSyncError(
        message: String,
        correlationId: String,
        errorType: String,
        errorMessage: String,
        errorBody: List<Any>? = null
    ): Any

    suspend fun logNavigateFromDeeplinkError(
        message: String,
        correlationId: String,
        errorType: String,
        errorMessage: String
    ): Any

    /**
     * syncErrorInfoMap groups SyncErrorInfoData rows under String keys. Each row carries a date
     * with sent and received counts.
     */
    suspend fun logDeviceDataNotMatchError(
        message: String,
        correlationId: String,
        errorType: String,
        errorMessage: String,
        trackerName: String,
        mobilePartner: String,
        trackerDataType: String,
        syncErrorInfoMap: Map<String, List<SyncErrorInfoData>>,
    ): Any

    /**
     * This is the only non-suspending member, so it can be called outside a coroutine.
     */
    fun onGoogleFitError(resultCode: Int)

    suspend fun trackPageShown(pageId: String)

    suspend fun collectAnalyticsLifecycleData()

    suspend fun pauseCollectingAnalyticsLifecycleData()
}
