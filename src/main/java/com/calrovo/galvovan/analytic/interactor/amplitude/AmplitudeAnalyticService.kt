/*
 * Sends tracked events to Amplitude. For each event, the user properties are first sent through
 * identify. The event is then logged under its name with one flat JSON object that holds the
 * timestamp, name and every property group. Upload and session id pass straight to the Amplitude
 * client, and the base class decides when to upload.
 */
package com.calrovo.galvovan.analytic.interactor.amplitude

import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.calrovo.galvovan.analytic.interactor.amplitude.util.merge
import com.calrovo.galvovan.analytic.interactor.core.AbstractAnalyticService
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent

import org.json.JSONObject

class AmplitudeAnalyticService(private val amplitude: AmplitudeClient) :
    AbstractAnalyticService() {

    override fun handleEvent(event: TrackedEvent) {
        // User properties travel through Identify, apart from the event's own property JSON.
        val amplitudeIdentify = Identify().apply { merge(event.userProperties) }
        amplitude.identify(amplitudeIdentify)

        amplitude.logEvent(event.eventName, toJsonObject(event))
    }

    override fun handleUpload() {
        amplitude.uploadEvents()
    }

    private fun toJsonObject(event: TrackedEvent) = JSONObject().apply {
        put("Timestamp", event.timeStamp)
        put("Event Name", event.eventName)
        merge(event.sessionProperties)
        merge(event.productAndDeviceProperties)
        merge(event.pageProperties)
        merge(event.missionProperties)
        merge(event.triggerProperties)
        merge(event.previousPageProperties)
        merge(event.originPageProperties)
        merge(event.externalNavProperties)
        merge(event.attrs)
    }

    override val sessionId: Long
        get() = amplitude.sessionId
}
