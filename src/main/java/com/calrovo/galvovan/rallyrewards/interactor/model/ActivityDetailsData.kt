/*
 * Bundles activity details state, where displayActivityAmount may be null but
 * webHasNewProgramOverview may not.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class ActivityDetailsData(
    val poActivityData: POActivityData?,
    val displayActivityAmount: Boolean?,
    val webHasNewProgramOverview: Boolean
)
