/*
 * Pairs an optional Adobe page event with an optional trigger event.
 */
package com.calrovo.galvovan.analytic.interactor.core

data class AdobeEvent(
    val adobePageEvent: AdobePageEvent?,
    val adobeTriggerEvent: AdobeTriggerEvent?,
)
