/*
 * Sub-activity row data: text, id and a callback taking a Boolean and a String.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

data class SocialSubActivityItemContent(
    val text: String,
    val id: String,
    val onCheck: (Boolean, String) -> Unit
)
