/*
 * Carries the analytics description of a screen. By default it has no tags, arguments or extra
 * properties, is not modal, and logs its event automatically on start.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import java.util.UUID

data class ScreenAnalyticsInfo(
    val screenName: String,
    val pageTags: List<PageTag> = emptyList(),
    val pageArgs: List<String> = emptyList(),
    val additionalProperties: Map<String, String>? = null,
    val missionCategory: List<String>? = null,
    val isModal: Boolean = false,
    val clickInfo: ClickInfo? = null,
    val autoLogEventOnStart: Boolean = true
) {
    // Unique per instance; not part of equals/hashCode
    val id: String = UUID.randomUUID().toString()
}
