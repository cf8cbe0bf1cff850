/*
 * Pairs an optional tracked event with an optional Adobe page event.
 */
package com.calrovo.galvovan.analytic.interactor.core

data class CombinedAnalyticEvent(val amplitudeEvent: TrackedEvent?, val adobeEvent: AdobePageEvent?)
