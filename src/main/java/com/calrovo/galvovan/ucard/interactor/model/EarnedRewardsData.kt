/*
 * Title, description and spend label text for earned rewards, all defaulting to empty.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class EarnedRewardsData(
    val title: String = "",
    val description: String = "",
    val spendLabel: String = "",
)
