/*
 * Has the same field names as DisclaimerData, but its attestation field has type
 * AttestationResponse, and every field is nullable.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class DisclaimerResponse(
  @SerializedName("disclaimer") val disclaimer: String?,
  @SerializedName("disclaimerUrl") val disclaimerUrl: String?,
  @SerializedName("textBrightness") val textBrightness: String?,
  @SerializedName("attestRequired") val attestRequired: Boolean?,
  @SerializedName("attest") val attestation: AttestationResponse?,
)
