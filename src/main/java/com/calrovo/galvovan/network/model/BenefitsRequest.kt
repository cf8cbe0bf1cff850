/*
 * Request body holding the single payer value, sent under the JSON key "payer".
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class BenefitsRequest(
    @SerializedName("payer")
    val payer: String
)
