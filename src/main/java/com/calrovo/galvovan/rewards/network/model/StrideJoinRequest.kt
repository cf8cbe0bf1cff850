/*
 * Wraps a single level name; the annotation fixes its serialized key as levelName.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class StrideJoinRequest(
    @SerializedName("levelName")
    val levelName: String
)
