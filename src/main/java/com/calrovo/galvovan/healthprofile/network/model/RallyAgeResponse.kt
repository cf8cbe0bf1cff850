package com.calrovo.galvovan.healthprofile.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills this by the JSON key, so renaming the property is harmless.
 */
data class RallyAgeResponse(
    // Flag returned by the network to indicate if Rally Age should be enabled
    @SerializedName("enableRallyAge") val enableRallyAge: Boolean
)
