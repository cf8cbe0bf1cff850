/*
 * Holds three strings, mapped by property name because no @SerializedName is given.
 */
package com.calrovo.galvovan.rewards.network.model

data class SpecialRewardsResponse(
    val header: String,
    val presentedBy: String,
    val client: String
)
