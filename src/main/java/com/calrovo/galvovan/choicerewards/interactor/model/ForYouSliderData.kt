/*
 * One slider card: a required reward type plus a nullable title, description, label and image URL.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ForYouSliderData(
    val rewardTypeName: RewardTypeName,
    val title: String?,
    val desc: String?,
    val ctaLabel: String?,
    val imageUrl: String?,
)
