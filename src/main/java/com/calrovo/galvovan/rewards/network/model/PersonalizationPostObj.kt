/*
 * Holds gender and size choices as a request body, and Gson maps each nullable property to its
 * annotated key.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class PersonalizationPostObj(
    @SerializedName("gender") val gender: String?,
    @SerializedName("shoeSize") val shoeSize: Double?,
    @SerializedName("size") val size: String?,
    @SerializedName("backupSize") val backupSize: String?
)
