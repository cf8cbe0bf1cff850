/*
 * Gson model of mission restrictions: lists of client and affiliation strings, with
 * restrictionType marking them as a blacklist or a whitelist.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MissionRestrictionsResponse(
    @SerializedName("clients")
    val clients: List<String>,
    @SerializedName("affiliations")
    val affiliations: List<String>,
    @SerializedName("restrictionType")
    val restrictionType: MissionRestrictionTypeResponse,
)
