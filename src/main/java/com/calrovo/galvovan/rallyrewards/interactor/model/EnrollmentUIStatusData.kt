/*
 * Holds an enrollment flag with required modal, description and tAndC text; only rewardsContentId
 * and planId may be null.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class EnrollmentUIStatusData(
    val isEnrolled: Boolean ,
    val modalHeader: String,
    val modalHeadline: String,
    val modalSubline: String,
    val modalUnderIconCopy1: String,
    val modalUnderIconCopy2: String,
    val description: String,
    val tAndC: String,
    val rewardsContentId: String?,
    val planId: String?
)
