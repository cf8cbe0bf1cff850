/*
 * Disclaimer model without Gson annotations, holding the same fields as DisclaimerResponse, all
 * nullable.
 */
package com.calrovo.galvovan.rewards.network.model

data class DisclaimerData(
    val disclaimer: String?,
    val disclaimerUrl: String?,
    val textBrightness: String?,
    val attestRequired: Boolean?,
    val attestation: Attestation?,
)
