/*
 * Describes an activity with its instructions, its benefits and its call-to-action data.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * displayCategory is private, so it cannot be read from outside the class, yet it still counts in
 * equals, hashCode and toString.
 */
data class ActivityDetailsMetadata(
    private val displayCategory: String?,
    val whatYouNeedToDo: String?,
    val benefitsOfTheActivity: String?,
    val activityDetailsCtaData: ActivityDetailsCtaData?
)
