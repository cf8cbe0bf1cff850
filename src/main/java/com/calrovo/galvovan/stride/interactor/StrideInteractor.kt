package com.calrovo.galvovan.stride.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.stride.interactor.model.StrideActivityCheckinData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityLevelData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMapData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMemberStatusData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMembershipData
import com.calrovo.galvovan.stride.interactor.model.StrideProgramOverviewData
import com.calrovo.galvovan.stride.interactor.model.StrideProgramOverviewDetailData
import java.time.format.DateTimeFormatter

/**
 * Zero-padded year-month-day pattern; DateTimeFormatter is immutable, so one shared instance can
 * be reused.
 */
internal val strideDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

interface StrideInteractor : Interactor {

    /**
     * Null when the program activity has no mapping.
     */
    suspend fun getStrideActivityMapping(activityId: String): StrideActivityMapData?

    /**
     * Null when the member has not joined the program.
     */
    suspend fun getStrideMembership(programId: String): StrideActivityMembershipData?

    /**
     * Returns the new membership id.
     */
    suspend fun joinStrideActivity(activityId: String, selectedLevel: String, from: String?): String

    suspend fun getProgramOverviewData(activityId: String, startDate: String): StrideProgramOverviewDetailData?

    suspend fun getProgramOverviewData(activityId: String, startDate: String, expectedCompletions: Int): StrideProgramOverviewData

    suspend fun checkInActivity(activityId: String): StrideActivityCheckinData

    /**
     * Null when the member has no status for the activity.
     */
    suspend fun getMemberStatus(activityId: String, startDate: String): StrideActivityMemberStatusData?

    suspend fun getStrideActivityById(activityId: String): StrideActivityData

    /**
     * True when the backend took the new level.
     */
    suspend fun updateActivityLevel(activityId: String, selectedLevel: StrideActivityLevelData): Boolean
}
