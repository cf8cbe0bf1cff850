/*
 * Wraps the Stride reward activity endpoints so callers get interactor models instead of network
 * responses, covering membership, joining, check-in, member status, level updates and program
 * overview details. Most public methods run inside withInteractorContext, and the read methods
 * pass a CacheOptions key built from their arguments. Both getProgramOverviewData overloads fetch
 * the full program overview through fetchPOData, which checks the response and hands it to
 * findStrideActivity. findStrideActivity picks the one activity, hides it when its feature flag is
 * off, and adds reward text built from its own partner details and those of its parent activity.
 */
package com.calrovo.galvovan.stride.interactor

import com.calrovo.galvovan.campaigns.shared.interactor.SharedCampaignsCacheInteractor
import com.calrovo.galvovan.common.deeplink.HealthActivity
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.exception.throwMandatory
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.healthactivity.shared.interactor.SharedHealthActivityCacheInteractor
import com.calrovo.galvovan.network.rewards.model.POActivityResponse
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.ext.getParentActivityData
import com.calrovo.galvovan.rallyrewards.interactor.ext.getRewardText
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.rewards.network.ProgramOverviewService
import com.calrovo.galvovan.rewards.network.StrideService
import com.calrovo.galvovan.rewards.network.model.POResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityLevelCopyResponse
import com.calrovo.galvovan.rewards.network.model.StrideActivityLevelResponse
import com.calrovo.galvovan.rewards.network.model.StrideCheckInRequest
import com.calrovo.galvovan.rewards.network.model.StrideJoinRequest
import com.calrovo.galvovan.rewards.network.model.StrideUpdateLevelRequest
import com.calrovo.galvovan.rewards.shared.interactor.SharedRewardsInteractor
import com.calrovo.galvovan.stride.interactor.ext.endOfYear
import com.calrovo.galvovan.stride.interactor.ext.startOfYear
import com.calrovo.galvovan.stride.interactor.ext.toInteractorModel
import com.calrovo.galvovan.stride.interactor.model.StrideActivityCheckinData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityLevelData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMapData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMemberStatusData
import com.calrovo.galvovan.stride.interactor.model.StrideActivityMembershipData
import com.calrovo.galvovan.stride.interactor.model.StrideProgramOverviewData
import com.calrovo.galvovan.stride.interactor.model.StrideProgramOverviewDetailData
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * Takes every collaborator through the constructor and keeps no mutable state of its own, so
 * results depend only on the services, the flags and the current date.
 */
internal class StrideInteractorImpl(
    private val sharedRewardsInteractor: SharedRewardsInteractor,
    private val strideService: StrideService,
    private val programOverviewService: ProgramOverviewService,
    private val incentivesService: IncentivesService,
    private val healthActivityCacheInteractor: SharedHealthActivityCacheInteractor,
    private val campaignsCacheInteractor: SharedCampaignsCacheInteractor,
    private val poInteractor: POInteractor,
    private val rewardsFlags: RewardsFlags
) : StrideInteractor {

    override suspend fun getStrideActivityMapping(activityId: String): StrideActivityMapData? {
        // The service returns a single mapping, and it is wrapped in a one-element list so the
        // list-based toInteractorModel mapper can be reused.
        return withInteractorContext(CacheOptions(StrideActivityMappingCacheKey(activityId))) {
            listOf(incentivesService.getMappingByProgramActivityId(activityId)).toInteractorModel()
        }
    }

    override suspend fun getStrideMembership(programId: String): StrideActivityMembershipData? {
        return withInteractorContext(CacheOptions(StrideMembershipCacheKey(programId))) {
            val response = strideService.getMembership(programId)
            // Return null if membership not found
            if (response.code() == 404) {
                null
            } else {
                response.body()?.toInteractorModel()
            }
        }
    }

    override suspend fun joinStrideActivity(activityId: String, selectedLevel: String, from: String?): String = withInteractorContext {
        val membershipId = strideService.join(activityId, StrideJoinRequest(selectedLevel)).membershipId
        // The in-progress and placement caches are cleared only when the join starts from the Your
        // Activities screen. Joins from other screens leave those caches as they are.
        if (from == HealthActivity.YOUR_ACTIVITIES.screenName) {
            healthActivityCacheInteractor.invalidateHealthActivityInProgressSectionDataCaches()
            // invalidate the health activity placement cache as well
            campaignsCacheInteractor.invalidateHealthActivityPlacementCache()
        }
        membershipId
    }

    override suspend fun getProgramOverviewData(activityId: String, startDate: String): StrideProgramOverviewDetailData? {
        // The cache key holds both activityId and startDate, so different periods of the same
        // activity are cached apart.
        return withInteractorContext(CacheOptions(StrideProgramOverviewDataCacheKey(activityId, startDate))) {
            fetchPOData(activityId, startDate)?.toInteractorModel()
        }
    }

    override suspend fun getProgramOverviewData(activityId: String, startDate: String, expectedCompletions: Int): StrideProgramOverviewData =
        withInteractorContext {
            var strideActivityDetailData = fetchPOData(activityId, startDate)
            // retry up to 5 times while the completed count is known but doesn't match the expected completions
            var callCounts = 0
            // Polls until the server's completed count matches what the caller expects. There are
            // at most 5 extra fetches 200 ms apart, so up to about 1 s of extra wait. Polling
            // stops at once if the activity or its count is null. For example, with 3 expected and
            // counts of 2, 2 and then 3, it retries twice and waits 400 ms. If the count still
            // differs after five retries, the last data is used anyway.
            while (callCounts < 5 && strideActivityDetailData?.repeatInfo?.completedCount != null && strideActivityDetailData.repeatInfo?.completedCount != expectedCompletions) {
                callCounts++
                delay(200)
                strideActivityDetailData = fetchPOData(activityId, startDate)
            }

            // A missing gift card balance becomes zero, so the model always gets a balance.
            val userBalanceData = sharedRewardsInteractor.getGiftCardBalance() ?: BigDecimal.ZERO

            // The activity period passed to the model runs from the start to the end of the
            // current year, as given by the startOfYear and endOfYear extensions.
            strideActivityDetailData?.toInteractorModel(userBalanceData, LocalDate.now().let { it.startOfYear()..it.endOfYear() })
                ?: throw InteractorException("Program Overview Activity not available")
        }

    private suspend fun fetchPOData(activityId: String, startDate: String): POActivityResponse? {
        // startDate must be an ISO local date-time with a time part. A date-only string throws
        // while parsing, before any network call is made.
        val startDateTime = LocalDateTime.parse(startDate)
        val response = programOverviewService.getProgramOverview()
        val programOverviewData: POResponse? = response.body()
        // Order matters: an unsuccessful response is passed to throwMandatory first, and only a
        // successful response with a null body reaches the explicit null-body exception.
        if (!response.isSuccessful) {
            InteractorException(response).throwMandatory()
        }
        if (programOverviewData == null) {
            throw InteractorException("programOverviewService.getProgramOverview returned a null body")
        }
        return findStrideActivity(programOverviewData, activityId, startDateTime)
    }

    override suspend fun checkInActivity(activityId: String): StrideActivityCheckinData = withInteractorContext {
        // The check-in is dated with the device's current local date, not a date from the server.
        val currentDateString = LocalDate.now().format(strideDateFormatter)
        val response = strideService.checkIn(activityId, StrideCheckInRequest(currentDateString))
        // If the correlation header is missing, an empty string is used, so the result always
        // carries a non-null correlation id.
        val correlationId = response.headers()["X-Rally-CorrelationId"] ?: ""
        // If the body is null, the result is a default StrideActivityCheckinData that holds only
        // the correlation id.
        response.body()?.toInteractorModel(correlationId)
            ?: StrideActivityCheckinData(correlationId = correlationId)
    }

    override suspend fun getMemberStatus(activityId: String, startDate: String): StrideActivityMemberStatusData? = withInteractorContext {
        val currentDate = LocalDate.now()
        val response = strideService.getMemberStatus(activityId, startDate, currentDate.format(strideDateFormatter))
        // A 404 is treated as "not a member yet" and gives null before any mapping. Other failures
        // give null through a null body.
        if (response.code() == 404) {
            return@withInteractorContext null
        }
        val activityPeriodRange = currentDate.startOfYear()..currentDate.endOfYear()
        response.body()?.toInteractorModel(activityPeriodRange)
    }

    override suspend fun getStrideActivityById(activityId: String): StrideActivityData {
        return withInteractorContext(CacheOptions(StrideActivityCacheKey(activityId))) {
            strideService.getActivityById(activityId).toInteractorModel()
        }
    }

    override suspend fun updateActivityLevel(activityId: String, selectedLevel: StrideActivityLevelData): Boolean = withInteractorContext {
        // Rebuilds the network level object field by field from the interactor model, including
        // the copy's name, icon and gray icon.
        try {
            val request = StrideUpdateLevelRequest(
                selectedLevel = StrideActivityLevelResponse(
                    levelName = selectedLevel.levelName,
                    levelAmount = selectedLevel.levelAmount,
                    levelUnit = selectedLevel.levelUnit,
                    levelPeriod = selectedLevel.levelPeriod,
                    levelCopy = StrideActivityLevelCopyResponse(
                        name = selectedLevel.levelCopy.levelCopyName,
                        icon = selectedLevel.levelCopy.levelIconUrl,
                        grayIcon = selectedLevel.levelCopy.grayIcon
                    )
                )
            )
            val response = strideService.updateActivityLevel(activityId, request)
            // Returns false for a non-2xx response, and the catch below turns any thrown exception
            // into false as well, so callers only see a Boolean.
            response.isSuccessful
        } catch (e: Exception) {
            Timber.e(e, "Failed to update activity level")
            false
        }
    }

    private suspend fun findStrideActivity(
        programOverviewData: POResponse,
        activityId: String,
        startDateTime: LocalDateTime
    ): POActivityResponse? {

        // Only one level of nesting is searched: top-level rewards and their direct
        // sub-activities.
        val activities = programOverviewData.rewards
        val subActivities = mutableListOf<POActivityResponse>()
        activities.forEach {
            subActivities.addAll(it.subActivities)
        }
        // union gives a set with top-level activities first, so a top-level match wins over a
        // sub-activity with the same id, and duplicates equal by equals are dropped.
        val allActivities = activities.union(subActivities)

        // Both date checks are inclusive. An activity matches when startDateTime is equal to or
        // between its startDate and endDate, so a request at exactly the activity's start or end
        // still finds it.
        val stride = allActivities.firstOrNull {
            it.id == activityId &&
                (startDateTime.isAfter(it.startDate) || it.startDate == startDateTime) &&
                (startDateTime.isBefore(it.endDate) || it.endDate == startDateTime)
        }

        // Hide SMS and paperless activities when their flags are disabled
        val hidePaperlessOrSmsScreenerActivity = (stride?.activityInfo?.activityType == "EPMPSMS" && rewardsFlags.enableMnrRewardsSMSActivity.not()) ||
            (stride?.activityInfo?.activityType == "EPMPPaperless" && rewardsFlags.enableMnrRewardsPaperlessActivity.not())
        // A flagged-off activity becomes null here, so both getProgramOverviewData overloads treat
        // it exactly as if it were not found.
        val strideActivity = if (hidePaperlessOrSmsScreenerActivity) {
            null
        } else {
            stride
        }

        val parentActivity = strideActivity?.let {
            // The parent is looked up in the fully converted overview, using the activity's
            // configId, id and startDate together.
            programOverviewData.toInteractorModel().rewards.getParentActivityData(
                configId = strideActivity.activityInfo.configId,
                id = strideActivity.id,
                startDate = strideActivity.startDate
            )
        }

        // The reward text combines the partner details of the activity and of its parent activity
        val subActivityPartnerDetail = poInteractor.getPartnerRewardDetail(
            id = activityId,
            parentActivityId = parentActivity?.id,
            configId = strideActivity?.activityInfo?.configId
        )

        // Only fetched when a parent was found. Otherwise null is passed to getRewardText.
        val parentActivityPartnerDetail = parentActivity?.let {
            poInteractor.getPartnerRewardDetail(
                id = parentActivity.id,
                parentActivityId = null,
                configId = parentActivity.activityInfo.configId
            )
        }

        val rewardText = subActivityPartnerDetail.getRewardText(parentActivityPartnerDetail)

        // Returns a copy, so the parsed response is left unchanged. A null reward text becomes an
        // empty string, and when no activity matched the result is null.
        return strideActivity?.copy(reward = rewardText ?: "")
    }

    companion object {
        /**
         * Formats dates as four-digit year, two-digit month and two-digit day.
         */
        val DATE_TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    }
}
