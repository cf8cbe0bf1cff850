/*
 * Asks the interactor to refresh the widget's latest "steps" value over a window from one day
 * before now to one day after, both in epoch milliseconds in the system default zone.
 */
package com.calrovo.galvovan.devices.interactor

import java.time.LocalDateTime
import java.time.ZoneId

internal class UpdateWidgetPreferencesBlock constructor(
    private val impl: DevicesInteractorImpl
) {
    suspend operator fun invoke() {
        val startTime = LocalDateTime.now().minusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val endTime = LocalDateTime.now().plusDays(1).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        impl.updateWidgetLatestSteps(startTime, endTime, "steps")
    }
}
