@file:JvmName("StrideActivityDetailViewModelKt")

package com.calrovo.galvovan.stride.presentation

import android.content.res.Resources

/**
 * pageIndex must be within the slides of this type: 0..1 for CONNECT, 0..2 for SLEEP and STEPS.
 */
internal fun StrideActivityType.toContent(
    resources: Resources,
    pageIndex: Int,
    isUhc: Boolean
): StrideActivityDetailContent {
    val title = resources.getString(
        if (isUhc) R.string.stride_activity_details_title_uhc
        else R.string.stride_activity_details_title
    )

    // Every list ends with its earn slide; skipping in the view model relies on this.
    val slides = when (this) {
        StrideActivityType.CONNECT -> listOf(
            StrideActivityDetailSlide.CONNECT,
            StrideActivityDetailSlide.CONNECT_EARN
        )

        StrideActivityType.SLEEP -> listOf(
            StrideActivityDetailSlide.CONNECT,
            StrideActivityDetailSlide.SLEEP,
            StrideActivityDetailSlide.SLEEP_EARN
        )

        StrideActivityType.STEPS -> listOf(
            StrideActivityDetailSlide.CONNECT,
            StrideActivityDetailSlide.STEPS,
            StrideActivityDetailSlide.STEPS_EARN
        )
    }

    val indicatorDotsContentDescription = getIndicatorDotsContentDescription(
        slideSize = slides.size,
        pageIndex = pageIndex,
        resources,
        isUhc = isUhc
    )

    // Throws for a pageIndex outside the slides.
    val slide = slides[pageIndex]

    val isEarnSlide = listOf(
        StrideActivityDetailSlide.CONNECT_EARN,
        StrideActivityDetailSlide.SLEEP_EARN,
        StrideActivityDetailSlide.STEPS_EARN,
    ).contains(slide)

    return when (this) {
        // CONNECT has no activity type label, so activityType is null.
        StrideActivityType.CONNECT -> {
            val heading = resources.getString(R.string.stride_connect_your_device)
            val body = resources.getString(R.string.stride_connect_your_account_)

            StrideActivityDetailContent(
                title = title,
                activityType = null,
                activityName = heading,
                activityDescription = body,
                slides = slides,
                pageIndex = pageIndex,
                showButton = isEarnSlide,
                indicatorDotsContentDescription = indicatorDotsContentDescription
            )
        }

        StrideActivityType.SLEEP -> {
            val activity = resources.getString(R.string.stride_sleep_activity)
            val activityType = resources.getString(R.string.stride_repeatable_activity)
            val body = resources.getString(R.string.stride_record_you_sleep_)
            StrideActivityDetailContent(
                title = title,
                activityType = activityType,
                activityName = activity,
                activityDescription = body,
                slides = slides,
                pageIndex = pageIndex,
                showButton = isEarnSlide,
                indicatorDotsContentDescription = indicatorDotsContentDescription
            )
        }

        StrideActivityType.STEPS -> {
            val activity = resources.getString(R.string.stride_step_activity)
            val activityType = resources.getString(R.string.stride_repeatable_activity)
            // The goal text differs between UHC and other apps.
            val body = resources.getString(
                if (isUhc) R.string.stride_walk_7500_steps_
                else R.string.stride_walk_12_times
            )
            StrideActivityDetailContent(
                title = title,
                activityType = activityType,
                activityName = activity,
                activityDescription = body,
                slides = slides,
                pageIndex = pageIndex,
                showButton = isEarnSlide,
                indicatorDotsContentDescription = indicatorDotsContentDescription
            )
        }
    }
}

/**
 * Spoken page position, counted from 1. UHC with 3 slides: page 2 gives the "last" text, page 0 is
 * formatted with 1 and 3. A single slide never gets the "last" text; non-UHC always uses the
 * formatted text.
 */
fun getIndicatorDotsContentDescription(
    slideSize: Int,
    pageIndex: Int,
    resources: Resources,
    isUhc: Boolean
) = if (isUhc) {
    if (slideSize > 1 && pageIndex == slideSize - 1) {
        resources.getString(R.string.stride_circle_indicator_content_description_ellipsis_last)
    } else {
        resources.getString(R.string.stride_circle_indicator_content_description_ellipsis, pageIndex.plus(1), slideSize)
    }
} else {
    resources.getString(R.string.vo_stride_circle_indicator_ellipsis, pageIndex.plus(1), slideSize)
}
