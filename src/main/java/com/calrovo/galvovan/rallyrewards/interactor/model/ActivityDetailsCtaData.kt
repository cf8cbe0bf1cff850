/*
 * Holds the optional primary and secondary call-to-action data for an activity's details.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class ActivityDetailsCtaData(
    val primaryCtaData: CallToActionData?,
    val secondaryCtaData: CallToActionData?
)
