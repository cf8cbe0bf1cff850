/*
 * Holds heading text and two display flags for featured rewards; only the description may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class POFeaturedRewardsConfigData(
    val featuredRewardsHeader: String,
    val featuredRewardsDescription: String?,
    val displayFeaturedInNonCompletePo: Boolean,
    val displayFeaturedIfActivityComplete: Boolean
)
