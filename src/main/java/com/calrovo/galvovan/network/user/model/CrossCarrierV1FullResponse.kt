/*
 * Wraps one eligibility record: its identifier, status, refresh time and nested EligData.
 */
package com.calrovo.galvovan.network.user.model

data class CrossCarrierV1FullResponse (
    val eligibilityId: String,
    val recordStatus: String,
    val lastRefreshed: String,
    val eligData: EligData
)
