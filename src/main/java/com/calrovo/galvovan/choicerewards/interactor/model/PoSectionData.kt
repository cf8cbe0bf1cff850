/*
 * Three optional text labels grouped as one immutable value, and any of them may be null.
 */
package com.calrovo.galvovan.choicerewards.interactor.model

data class PoSectionData(
    val currentElectedDesc: String?,
    val changeRewardCtaLabel: String?,
    val redeemCtaLabel: String?
)
