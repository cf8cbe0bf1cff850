package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.interactor.model.AvailablePartnerRewardData
import com.calrovo.galvovan.rallyrewards.interactor.model.POCtaTypeData

/**
 * True when the reward's CTA opens the in-app details page (its description then comes from the
 * reward template).
 */
internal fun AvailablePartnerRewardData.isInternalDetailsPage(): Boolean =
    POCtaTypeData.parse(ctaType) == POCtaTypeData.INTERNAL_DETAILS_PAGE
