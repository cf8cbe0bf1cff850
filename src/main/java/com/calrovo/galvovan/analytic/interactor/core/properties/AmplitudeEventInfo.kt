/*
 * Describes an Amplitude screen event. By default it has no tags, arguments or click info, is not
 * modal, and logs on start.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import java.util.UUID

data class AmplitudeEventInfo(
    val screenName: String,
    val pageTags: List<PageTag> = listOf(),
    val pageArgs: List<String> = listOf(),
    val additionalProperties: Map<String, Any>? = null,
    val isModal: Boolean = false,
    val clickInfo: ClickInfo? = null,
    val autoLogEventOnStart: Boolean = true
) {
    /**
     * Because id is declared in the body, it is left out of equals and hashCode, and each copy()
     * gets a fresh UUID.
     */
    val id = UUID.randomUUID().toString()
}
