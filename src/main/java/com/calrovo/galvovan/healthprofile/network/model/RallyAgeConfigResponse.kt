/*
 * Gson model of a config holding a product key, a RallyAgeResponse called flags, and a version,
 * all nullable.
 */
package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

data class RallyAgeConfigResponse(
    @SerializedName("productKey")
    val productKey: String?,
    @SerializedName("flags")
    val flags: RallyAgeResponse?,
    @SerializedName("version")
    val version: Int?
)
