/*
 * Describes one user's device for a partner, with its data types; both dates and both extra
 * partner names may be null.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideDeviceInfoData(
    val userId: String,
    val partner: String,
    val deviceType: String,
    val dataTypes: List<String>,
    val lastPullDate: Long?,
    val createdDate: Long?,
    val partnerDisplayName: String?,
    val mobilePartner: String?,
)
