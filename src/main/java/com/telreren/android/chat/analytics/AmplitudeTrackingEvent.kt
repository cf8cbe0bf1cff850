/*
 * Payload for the Amplitude callback; eventName is never null, unlike the three property maps.
 */
package com.telreren.android.chat.analytics

import java.util.HashMap

data class AmplitudeTrackingEvent(
    val pageProperties: HashMap<String, Any>?,
    val eventName: String,
    val additionalEventProperties: HashMap<String, Any>?,
    val triggerProperties: HashMap<String, Any>?,
)
