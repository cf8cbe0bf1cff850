/*
 * Gson model for disclaimer data in which every field is nullable, so a missing JSON key leaves
 * its property null. The JSON key "attest" fills the attestation property.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName
import com.calrovo.galvovan.network.rewards.model.AttestationResponse

data class DisclaimerResponse(
    @SerializedName("disclaimer") val disclaimer: String?,
    @SerializedName("disclaimerUrl") val disclaimerUrl: String?,
    @SerializedName("textBrightness") val textBrightness: String?,
    @SerializedName("attestRequired") val attestRequired: Boolean?,
    @SerializedName("attest") val attestation: AttestationResponse?,
)
