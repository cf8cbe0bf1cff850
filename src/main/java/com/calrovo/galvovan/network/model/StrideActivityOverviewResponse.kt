/*
 * Holds the display text and icons for an activity's overview, setup and level-selection screens.
 */
package com.calrovo.galvovan.network.model

/**
 * As a plain class rather than a data class, it has no generated equals, copy or toString.
 */
class StrideActivityOverviewResponse(
    val header: String,
    val ctaText: String,
    val activityIcon: StrideIcon,
    val icons: List<StrideIcon>,
    val setupIcons: List<StrideIcon>,
    val setupTitle: String,
    val levelSelectionTitle: String,
    val levelSelectionDescription: String
)
