package com.calrovo.galvovan.rallyrewards.interactor.model

import com.calrovo.galvovan.rewards.shared.interactor.models.ActivityType
import java.time.LocalDateTime

/**
 * A sweepstakes is completed once its end lies before the given time; one without an end never is.
 */
fun SweepstakesData.isCompleted(currentTime: LocalDateTime): Boolean =
    end?.isBefore(currentTime) == true

/**
 * Entered by completing an activity rather than by spending coins.
 */
fun SweepstakesData.isActivityBased(): Boolean =
    activityType != null && activityType != ActivityType.UNKNOWN
