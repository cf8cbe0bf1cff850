/*
 * Describes one linked partner account; sync statuses, last pull date, refresh failure date and
 * mobile partner may be null.
 */
package com.calrovo.galvovan.devices.network.model

data class LinkedCredentialsResponse(
    val partner: String,
    val dataSyncStatus: List<DataSyncStatusResponse>?,
    val lastPullDate: Long?,
    val createdDate: Long,
    val refreshFailureDate: Long?,
    val displayName: String,
    val mobilePartner: String?
)
