/*
 * Holds family access point values that are read from JSON.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class FamilyAccessPointInformation(
    @SerializedName("familyAccessPoint")
    val accessPoint: String,
    @SerializedName("familyAccessPointAmountApplied")
    val accessPointAmountApplied: String?,
    val hraAccessibleByFamily: Boolean?
)
