/*
 * Derives employer-rewards progress-tracker content from program-overview and earning-details
 * data, either as one chosen entry or as the full list.
 */
package com.calrovo.galvovan.rallyrewards.presentation.util

import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardEarningDetailsData
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent.ProgressTrackerContent

/**
 * Builds the progress-tracker content of the employer rewards tab.
 */
interface ProgressTrackerUtil {
    /**
     * The result may be null, so callers must handle there being no entry.
     */
    suspend fun getPrioritizedProgressTrackerContent(poData: POData, earningDetailsData: RewardEarningDetailsData): ProgressTrackerContent?
    suspend fun getProgressTrackerContentItems(poData: POData, earningDetailsData: RewardEarningDetailsData): List<ProgressTrackerContent>
}
