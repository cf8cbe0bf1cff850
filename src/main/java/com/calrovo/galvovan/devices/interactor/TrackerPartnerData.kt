/*
 * Holds a tracker partner's details and per-data-type statuses; the private partner and
 * isTrackingOn still count in equals and copy.
 */
package com.calrovo.galvovan.devices.interactor

data class TrackerPartnerData(
    private val partner: String,
    val partnerDisplayName: String,
    val logoUrl: String,
    val lastPullDateTime: String,
    val createdDate: String,
    private val isTrackingOn: Boolean,
    val dataTypes: List<DataTypeStatusData>
)
