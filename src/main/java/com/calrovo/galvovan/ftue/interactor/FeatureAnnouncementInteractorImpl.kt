/*
 * Implements the feature announcement contract without adding members; its campaign service, FTUE
 * preferences and app info come from the Koin module.
 */
package com.calrovo.galvovan.ftue.interactor

import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.benefits.CampaignService
import com.calrovo.galvovan.sharedpreferences.FtuePref

internal class FeatureAnnouncementInteractorImpl(
    private val campaignService: CampaignService,
    private val ftuePref: FtuePref,
    private val appInfo: AppInfo
) : FeatureAnnouncementInteractor {

}
