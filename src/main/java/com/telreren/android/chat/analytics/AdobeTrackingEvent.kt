/*
 * Payload handed to the configured Adobe callback; actionName may be null.
 */
package com.telreren.android.chat.analytics

data class AdobeTrackingEvent(
    val pageName: String,
    val actionName: String?,
    val siteSectionProperties: Map<String, Any>?
)
