/*
 * Response wrapping a single boolean flag read from the rallyLabs key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class MobileFlagsResponse(
    @SerializedName("rallyLabs")
    val rallyLabs: Boolean
)
