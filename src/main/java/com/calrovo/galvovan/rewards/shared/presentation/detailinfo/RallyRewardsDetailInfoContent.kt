/*
 * Holds the title and two body texts of one info screen, each blank by default.
 */
package com.calrovo.galvovan.rewards.shared.presentation.detailinfo

data class RallyRewardsDetailInfoContent(
    val title: String = "",
    val firstBody: String = "",
    val secondBody: String = "",
)
