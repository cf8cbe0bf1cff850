package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails.attestation

/**
 * By default the screen may turn off as usual.
 */
data class VideoAttestationContent(
    /** Whether the screen should be kept on, e.g. while the video plays without the user touching the screen. */
    val shouldKeepScreenOn: Boolean = false
)
