/*
 * Wraps one selected level; the annotation fixes its serialized key as selectedLevel.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class StrideUpdateLevelRequest(
    @SerializedName("selectedLevel")
    val selectedLevel: StrideActivityLevelResponse
)
