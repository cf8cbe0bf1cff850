/*
 * Forwards the view model's analytic interactor and app info to AnalyticsUtil's consent-analytics
 * sender.
 */
package com.calrovo.galvovan.devices.presentation.manager

import com.calrovo.galvovan.devices.presentation.util.AnalyticsUtil

private suspend fun sendConsentAnalytics(viewModel: TrackerDataInfoViewModel) {
  AnalyticsUtil.sendConsentAnalyticsInfo(viewModel.analyticInteractor, viewModel.appInfo)
}
