/*
 * Join payload; Gson writes the nullable partner property under the key dataSource, not partner.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionsJoinRequest(
    @SerializedName("timeZoneId")
    val timeZoneId: String,
    @SerializedName("username")
    val username: String,
    @SerializedName("dataSource")
    val partner: String?
)
