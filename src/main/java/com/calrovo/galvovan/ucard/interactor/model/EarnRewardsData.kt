/*
 * Text for the earn-rewards section, with one description block for each of its two programs.
 */
package com.calrovo.galvovan.ucard.interactor.model

data class EarnRewardsData(
    val title: String = "",
    val description: String = "",
    val rewardsProgram: UCardDescriptionData = UCardDescriptionData(),
    val houseCallsProgram: UCardDescriptionData = UCardDescriptionData(),
)
