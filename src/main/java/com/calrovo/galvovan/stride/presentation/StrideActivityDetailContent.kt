/*
 * Holds the texts, slides, current page index and accessibility descriptions that an activity
 * detail screen shows.
 */
package com.calrovo.galvovan.stride.presentation

/**
 * Only animateSlideTransition and iconDescriptions have defaults, so every other field must be
 * passed.
 */
data class StrideActivityDetailContent(
    val title: String,
    val activityType: String?,
    val activityName: String,
    val activityDescription: String,
    val slides: List<StrideActivityDetailSlide>,
    val pageIndex: Int,
    val animateSlideTransition: Boolean = false,
    val showButton: Boolean,
    val indicatorDotsContentDescription: String,
    val iconDescriptions: List<String>? = null,
)
