/*
 * One device reading, a value in a unit on a date; userId defaults to null.
 */
package com.calrovo.galvovan.network.model

data class MobileDeviceDataRequest(
    val userId: String? = null,
    val date: String,
    val unit: String,
    val value: Double,
    val mobilePartner: String?
)
