/*
 * Declares the suspend operations for rewards activation: reading the enrollment UI status,
 * marking it enrolled for a plan id, and fetching content by id with an isUhc flag.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.model.ContentData
import com.calrovo.galvovan.rallyrewards.interactor.model.EnrollmentUIStatusData

interface RewardsActivationInteractor: Interactor {
    suspend fun getEnrollmentUIStatus(): EnrollmentUIStatusData
    suspend fun setEnrollmentUIStatusEnrolled(planId: String): Boolean
    suspend fun getContentById(rewardsContentId: String, isUhc: Boolean): ContentData
}
