/*
 * Carries the optional texts for a change-reward modal; any of them may be null.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class ChangeRewardModalData(
    val title: String?,
    val shortDesc: String?,
    val ctaLabel: String?,
    val miscTitle: String?,
    val miscDesc: String?
)
