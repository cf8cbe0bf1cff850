/*
 * Wraps a single WhiteLabel value read from the "whiteLabel" key.
 */
package com.calrovo.galvovan.network.user.model

import com.google.gson.annotations.SerializedName

data class BrandingConfigResponse(
    @SerializedName("whiteLabel") val whiteLabel: WhiteLabel
)
