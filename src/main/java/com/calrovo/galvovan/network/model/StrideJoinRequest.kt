/*
 * Request body naming a level; Gson writes the field under the JSON key "levelName".
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class StrideJoinRequest(
    @SerializedName("levelName")
    val levelName: String,
)
