/*
 * Holds the header, button text, icons and setup and level-selection text for an activity
 * overview.
 */
package com.calrovo.galvovan.rewards.network.model

/**
 * Not a data class, so equality is by reference.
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
