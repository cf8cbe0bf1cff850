/*
 * Records a completed milestone with its date and two amounts; clientId and milestoneType may be
 * null, and every field is private.
 */
package com.calrovo.galvovan.stride.interactor.model

import java.time.LocalDate

data class StrideCheckInMilestoneCompletedData(
    private val trackingId: String,
    private val externalId: String,
    private val rallyId: String,
    private val clientId: String?,
    private val milestoneName: String,
    private val milestoneType: String?,
    private val completionDate: LocalDate,
    private val milestoneAmount: Double,
    private val amount: Double,
)
