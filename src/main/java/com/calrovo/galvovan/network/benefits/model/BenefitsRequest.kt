/*
 * Carries a single payer string, which Gson writes under the key payer.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

data class BenefitsRequest(
    @SerializedName("payer")
    val payer: String
)
