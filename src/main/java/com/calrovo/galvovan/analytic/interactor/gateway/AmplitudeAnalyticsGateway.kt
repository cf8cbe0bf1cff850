/*
 * Sends each TrackedEvent to Amplitude in two steps: user properties go through an Identify call,
 * and every other property group is flattened into one JSON payload for logEvent.
 */
package com.calrovo.galvovan.analytic.interactor.gateway

import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.calrovo.galvovan.analytic.interactor.amplitude.util.merge
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent

import java.time.Clock

import org.json.JSONObject

class AmplitudeAnalyticsGateway(
    private val client: AmplitudeClient,
    private val clock: Clock
) : AnalyticsGateway {

    override fun logEvent(event: TrackedEvent) {
        // The identify call runs before logEvent, so the event is recorded after this user's
        // properties have been submitted.
        client.identify(
            Identify().also {
                it.merge(event.userProperties)
            }
        )
        client.logEvent(event.eventName, event.toJsonObject())
    }

    /**
     * The timestamp comes from the injected clock when the event is converted, not when it was
     * created. The groups are merged in a fixed order, ending with attrs.
     */
    private fun TrackedEvent.toJsonObject(): JSONObject {
        val json = JSONObject()
        json.put("Timestamp", clock.millis())
        json.put("Event Name", eventName)
        json.merge(sessionProperties)
        json.merge(productAndDeviceProperties)
        json.merge(pageProperties)
        json.merge(triggerProperties)
        json.merge(previousPageProperties)
        json.merge(originPageProperties)
        json.merge(externalNavProperties)
        json.merge(attrs)
        return json
    }

    /**
     * Hands batching off to the client's own upload.
     */
    override fun uploadEvents() {
        client.uploadEvents()
    }

}
