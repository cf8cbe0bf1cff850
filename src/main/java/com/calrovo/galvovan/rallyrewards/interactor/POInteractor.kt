/*
 * Declares the program overview operations. Every member but getRewardsDetailUrl is a suspend
 * function, so callers must run it from a coroutine. The read members return the overview,
 * activity sections, balance, earning details and dashboard configuration. The write members post
 * attestations and reimbursements, and one member waits for an attestation to finish.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import android.net.Uri
import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.AvailablePartnerRewardData
import com.calrovo.galvovan.rallyrewards.interactor.model.DashboardConfigData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardsBalanceData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardEarningDetailsData
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Program overview: activities, balances, earnings, attestation and reimbursement.
 */
interface POInteractor : Interactor {
    suspend fun getProgramOverview(): POData
    /**
     * The map's key type uses out-projection, so an implementation may key it by any subtype of
     * POSectionHeader, and callers can read the keys only as POSectionHeader.
     */
    suspend fun getActivityCarouselData(maxActivities: Int): Map<out POSectionHeader, List<POActivityData>>
    suspend fun getAllActivitiesTabData(maxActivitiesPerSection: Int): Map<out POSectionHeader, List<POActivityData>>
    suspend fun getCompletedActivitiesData(): List<POActivityData>
    suspend fun getExpiredActivitiesData(): List<POActivityData>
    /**
     * The nullable return type means a caller must handle the case where no balance data is
     * returned.
     */
    suspend fun getRewardsBalanceData(): PORewardsBalanceData?
    suspend fun getEarningDetails(): RewardEarningDetailsData
    suspend fun getDashboardConfig(): DashboardConfigData
    suspend fun getPartnerRewardDetail(id: String, parentActivityId: String?, configId: String?): AvailablePartnerRewardData
    suspend fun getSinglePOActivityInfo(targetActivityId: String, startDate: LocalDateTime?, parentId: String?, configId: String?, status: POStatusData?): ActivityDetailsData
    suspend fun postActivityAttestation(targetActivityId: String, date: LocalDateTime?): Unit
    /**
     * Unlike attestation, which returns Unit, a reimbursement reports its outcome as a Boolean
     * that the caller has to check.
     */
    suspend fun postActivityReimbursement(spentAmount: BigDecimal, timestamp: LocalDate, reimbursementPhoto: Uri): Boolean
    suspend fun awaitAttestationCompletion(activityId: String, startDate: LocalDateTime?, parentId: String?, configId: String?, targetCompletedCount: Int?): Unit
    /**
     * This is the only member that does not suspend, so it can be called outside a coroutine. Its
     * result is nullable, so the caller must handle the case where no URL is returned.
     */
    fun getRewardsDetailUrl(activityId: String, webHasNewProgramOverview: Boolean, parentId: String?, configId: String?): String?
}
