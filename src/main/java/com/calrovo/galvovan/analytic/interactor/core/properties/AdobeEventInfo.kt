/*
 * Groups optional Adobe trigger and page details; both default to null.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

data class AdobeEventInfo(
    val adobeTriggerInfo: AdobeTriggerInfo? = null,
    val adobePageInfo: AdobePageInfo? = null
)
