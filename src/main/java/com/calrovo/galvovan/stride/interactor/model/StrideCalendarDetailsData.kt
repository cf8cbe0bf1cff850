/*
 * Holds calendar header, icon and encouragement strings; outside code can read only syncIcon
 * directly.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideCalendarDetailsData(
    private val header: String,
    val syncIcon: String,
    private val deviceIcon: String,
    private val actionIcon: String,
    private val noActivityEncouragement: String,
    private val activityEncouragement: String
)
