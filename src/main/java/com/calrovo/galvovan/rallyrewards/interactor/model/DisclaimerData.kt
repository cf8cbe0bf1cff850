/*
 * Carries disclaimer text, its link, brightness and attestation settings; every field may be null,
 * including attestRequired.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class DisclaimerData(
    val disclaimer: String?,
    val disclaimerUrl: String?,
    val textBrightness: String?,
    val attestRequired: Boolean?,
    val attestation: AttestationData?
)
