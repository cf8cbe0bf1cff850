/*
 * Bundles an optional attestation description with optional primary and secondary call-to-action
 * buttons, all defaulting to null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

import com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation.AttestationDescription

data class ActivityDescription(
    val attestation: AttestationDescription? = null,
    val primaryCta: CtaButtonData? = null,
    val secondaryCta: CtaButtonData? = null
)
