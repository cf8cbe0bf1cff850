/*
 * Holds family access point data. The first two properties read JSON keys with a family prefix
 * that their Kotlin names drop, and hraAccessibleByFamily is nullable.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class FamilyAccessPointInformation(
    @SerializedName("familyAccessPoint") val accessPoint: String,
    @SerializedName("familyAccessPointAmountApplied") val accessPointAmountApplied: String?,
    val hraAccessibleByFamily: Boolean?
)
