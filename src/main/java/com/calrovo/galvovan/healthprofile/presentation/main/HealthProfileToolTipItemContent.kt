package com.calrovo.galvovan.healthprofile.presentation.main

/**
 * One entry of the health profile tooltip: an optional title over an HTML body.
 */
internal data class HealthProfileToolTipItemContent(
    val title: String?,
    val body: String?,
)
