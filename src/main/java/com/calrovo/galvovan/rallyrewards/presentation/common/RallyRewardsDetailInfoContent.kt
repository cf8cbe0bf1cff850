/*
 * Holds the title and two body texts for one detail info screen.
 */
package com.calrovo.galvovan.rallyrewards.presentation.common

data class RallyRewardsDetailInfoContent(
    val title: String = "",
    val firstBody: String = "",
    val secondBody: String = ""
)
