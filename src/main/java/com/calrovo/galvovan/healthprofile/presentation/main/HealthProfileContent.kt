/*
 * Holds what a health profile screen shows: a list of item contents, feature flags and retake
 * text, mostly with defaults.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

/**
 * The private properties still count in equals, hashCode and copy, and isHaScoreEnable can change
 * after creation.
 */
data class HealthProfileContent(
    val healthProfileItemList: List<HealthProfileItemContent>,
    val survey_completed: Boolean = true,
    val rallyageConfigOn: Boolean = true,
    val healthScoreConfigOn: Boolean = false,
    val retakeButtonText : String = "",
    private val avatarUrl: String? = null,
    private val userName: String? = null,
    private var isHaScoreEnable: Boolean = false
)
