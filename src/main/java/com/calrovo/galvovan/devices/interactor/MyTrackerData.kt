/*
 * Describes one tracker for a data type and partner, with its tracking state, optional dates kept
 * as strings, and an optional MobilePartner.
 */
package com.calrovo.galvovan.devices.interactor

data class MyTrackerData(
    val id: String,
    val dataType: String,
    val dataSummary: String,
    val partner: String,
    val partnerDisplayName: String,
    val isTrackingOn: Boolean,
    val lastPullData: String?,
    val createdDate: String?,
    val mobilePartner: MobilePartner?
)
