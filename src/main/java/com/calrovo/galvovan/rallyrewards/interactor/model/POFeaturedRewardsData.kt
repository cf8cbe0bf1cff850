/*
 * Describes one featured reward; only campaign id and color pair are required, and the more-info
 * flag can be true, false or null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.network.benefits.model.ColorPair

data class POFeaturedRewardsData(
    val activityId: String?,
    val campaignId: String,
    val headline: String?,
    val body: String?,
    val colorPair: ColorPair,
    val requiresMoreInfo: Boolean?,
    val imageUrl: String?
)
