/*
 * Forwards a Google Fit permission denial to the shared TrackerManagerSDK instance.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.trackermanager.bundle.TrackerManagerSDK

private suspend fun StrideCalendarViewModel.denyGoogleFitPermission() {
    TrackerManagerSDK.getInstance().denyGoogleFitPermission()
}
