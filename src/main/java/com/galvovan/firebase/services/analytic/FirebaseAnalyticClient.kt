/*
 * Sends analytics events to Firebase Analytics. Screen changes are logged as the standard
 * SCREEN_VIEW event. Service errors become a custom "service_error" event whose string attributes
 * are copied into a Bundle by handleEvent. The app version given at construction is attached to
 * every service error event.
 */
package com.galvovan.firebase.services.analytic

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.galvovan.firebase.services.analytic.models.AnalyticEvent

class FirebaseAnalyticClient(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val appVersion: String
) {
    companion object

    fun onPageNavigation(screenName: String) {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
    }

    fun onServiceError(
        server: String,
        path: String,
        trace: String,
        status: Int,
        reason: String
    ) {
        // The status is converted to text so that every attribute fits putString in handleEvent;
        // for example, 404 is sent as "404".
        handleEvent(
            AnalyticEvent(
                name = "service_error",
                attributes = mapOf(
                    "appVersion" to appVersion,
                    "server" to server,
                    "path" to path,
                    "trace" to trace,
                    "status" to status.toString(),
                    "reason" to reason,
                )
            )
        )
    }

    private fun handleEvent(analyticEvent: AnalyticEvent) {

        val bundle = Bundle().apply {
            // If attributes is null, the bundle stays empty and the event is still logged with its
            // name only.
            analyticEvent.attributes?.forEach { (key, value) ->
                putString(key, value)
            }
        }
        firebaseAnalytics.logEvent(analyticEvent.name, bundle)
    }
}
