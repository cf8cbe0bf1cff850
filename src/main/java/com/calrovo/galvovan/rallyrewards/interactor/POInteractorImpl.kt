/*
 * Builds the rewards program-overview data the UI consumes. getProgramOverview fetches the
 * overview, removes SMS and paperless activities according to RewardsFlags, maps the result to
 * interactor models and runs with CacheOptions keyed by POCacheKey. Most other getters start from
 * that overview and split it into sections through POActivitySectionerUtil. The balance lookup
 * chains two service calls: the answer to the first decides what the second requests. Posting an
 * attestation invalidates the overview cache, and awaitAttestationCompletion repeatedly
 * invalidates and refetches until the activity reports completion or the attempts run out.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import android.net.Uri
import com.calrovo.galvovan.choicerewards.interactor.ChoiceRewardsInteractor
import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.limitValues
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment
import com.calrovo.galvovan.network.rewards.model.POActivityResponse
import com.calrovo.galvovan.rallyrewards.interactor.ext.allActivitiesDefaultTabsSortOrder
import com.calrovo.galvovan.rallyrewards.interactor.ext.carouselSortOrder
import com.calrovo.galvovan.rallyrewards.interactor.ext.completedCount
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityComplete
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityExpired
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityLockedByGatekeeper
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityUpcoming
import com.calrovo.galvovan.rallyrewards.interactor.ext.isFeatured
import com.calrovo.galvovan.rallyrewards.interactor.ext.sortSections
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityDetailsData
import com.calrovo.galvovan.rallyrewards.interactor.model.AvailablePartnerRewardData
import com.calrovo.galvovan.rallyrewards.interactor.model.DashboardConfigData
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POData
import com.calrovo.galvovan.rallyrewards.interactor.model.PORewardsBalanceData
import com.calrovo.galvovan.rallyrewards.interactor.model.POSectionHeader
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardEarningDetailsData
import com.calrovo.galvovan.rewards.flags.RewardsFlags
import com.calrovo.galvovan.rewards.network.DashboardConfigService
import com.calrovo.galvovan.rewards.network.IncentivesService
import com.calrovo.galvovan.rewards.network.ProgramOverviewService
import com.calrovo.galvovan.rewards.network.getBaseRewardsDetailUrl
import com.calrovo.galvovan.rewards.network.model.ActivityReimbursementRequest
import com.calrovo.galvovan.rewards.network.model.BalanceTypePopulation
import com.calrovo.galvovan.rewards.network.model.POResponse
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceCardType
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceRequest
import com.calrovo.galvovan.rewards.network.model.PORewardsBalanceTypeRequest
import com.calrovo.galvovan.rewards.network.model.POUpcomingActivityResponse
import com.calrovo.galvovan.rewards.network.model.hasErrors
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber

/**
 * Filters both the current rewards and each upcoming group, keeping every other field of the
 * response; a null upcomingRewards stays null rather than becoming an empty list.
 */
private fun filterSMSAndPaperless(
    response: POResponse,
    rewardsFlags: RewardsFlags
): POResponse =
    response.copy(
        rewards = filterSMSAndPaperless(response.rewards, rewardsFlags),
        upcomingRewards = response.upcomingRewards?.let {
            filterUpcomingSMSAndPaperless(it, rewardsFlags)
        }
    )

/**
 * Drops activities of type "EPMPSMS" when enableMnrRewardsSMSActivity is off and of type
 * "EPMPPaperless" when enableMnrRewardsPaperlessActivity is off, then recurses into subActivities
 * so nested entries obey the same flags. Example: with both flags off, [EPMPSMS, X(sub:
 * EPMPPaperless, Y)] becomes [X(sub: Y)].
 */
private fun filterSMSAndPaperless(
    list: List<POActivityResponse>,
    rewardsFlags: RewardsFlags
): List<POActivityResponse> {
    val smsFiltered = if (!rewardsFlags.enableMnrRewardsSMSActivity) {
        list.filter { it.activityInfo.activityType != "EPMPSMS" }
    } else { list }
    val paperlessFiltered = if (!rewardsFlags.enableMnrRewardsPaperlessActivity) {
        smsFiltered.filter { it.activityInfo.activityType != "EPMPPaperless" }
    } else { smsFiltered }

    return paperlessFiltered.map {
        // Only entries that have sub-activities are copied; entries without them are returned as
        // the same instance.
        if (it.subActivities.isNotEmpty()) {
            it.copy(
                subActivities = filterSMSAndPaperless(it.subActivities, rewardsFlags)
            )
        } else { it }
    }
}

/**
 * Only each group's activities list is filtered, so a group whose activities are all removed stays
 * in the list with an empty list.
 */
@Suppress("FUNCTION_BOOLEAN_PREFIX")
private fun filterUpcomingSMSAndPaperless(
    list: List<POUpcomingActivityResponse>,
    rewardsFlags: RewardsFlags
): List<POUpcomingActivityResponse> =
    list.map {
        it.copy(activities = filterSMSAndPaperless(it.activities, rewardsFlags))
    }

/**
 * With parentActivityId set, searches only the sub-activities of top-level entries whose id equals
 * that parent, so a top-level match is never returned. Without it, searches only the top level and
 * never looks inside sub-activities. Returns the first match, or null. The inner find calls pass
 * only a lambda, so they resolve to the standard library predicate find, not to this overload.
 */
internal fun Iterable<POActivityData>.find(
    activityId: String,
    startDate: LocalDateTime?,
    parentActivityId: String?,
    configId: String?,
    status: POStatusData? = null
): POActivityData? {
    if (parentActivityId != null) {
        return this.filter { it.id == parentActivityId }
            .flatMap { it.subActivities }
            .find {
                matches(
                    activityData = it,
                    activityId = activityId,
                    startDate = startDate,
                    configId = configId,
                    status = status
                )
            }
    } else {
        return this.find {
            matches(
                activityData = it,
                activityId = activityId,
                startDate = startDate,
                configId = configId,
                status = status
            )
        }
    }
}

/**
 * The filters present choose the comparison. A non-null configId takes precedence, so activityId
 * and startDate are then ignored. Example: configId "c1" with no status matches any activity whose
 * configId is "c1", whatever its id.
 */
private fun matches(
    activityData: POActivityData,
    activityId: String,
    startDate: LocalDateTime?,
    configId: String?,
    status: POStatusData?
): Boolean = when {
    configId != null && status != null ->
        activityData.activityInfo.configId == configId && activityData.status == status
    configId != null -> activityData.activityInfo.configId == configId
    status != null -> {
        activityData.id == activityId && activityData.startDate == startDate && activityData.status == status
    }
    else -> {
        // startDate is compared with ==, so a null startDate matches only activities whose
        // startDate is also null; it does not act as a wildcard.
        activityData.id == activityId && activityData.startDate == startDate
    }
}

/**
 * [POInteractor] implementation.
 *
 * Handles caching internally.
 */
@Suppress("TooManyFunctions")
class POInteractorImpl(
    private val cacheInteractor: POCacheInteractor,
    private val programOverviewService: ProgramOverviewService,
    private val incentivesService: IncentivesService,
    private val choiceRewardsInteractor: ChoiceRewardsInteractor,
    private val dashboardConfigService: DashboardConfigService,
    private val server: ServerEnvironment,
    private val sectionerUtil: POActivitySectionerUtil,
    private val appInfo: AppInfo,
    private val rewardsFlags: RewardsFlags,
    private val imageCompressor: ImageCompressor,
) : POInteractor {

    /**
     * The CacheOptions key is POCacheKey, the key type that POCacheInteractorImpl invalidates.
     */
    override suspend fun getProgramOverview(): POData = withInteractorContext(
        cacheOptions = CacheOptions(POCacheKey()),
    ) {
        // A failed response throws InteractorException with the response. A successful response
        // with a null body reaches the second throw, so this never returns null. The flag filter
        // runs on the network model before mapping.
        val response = programOverviewService.getProgramOverview()
        (if (response.isSuccessful) response.body()?.let { filterSMSAndPaperless(it, rewardsFlags) } else throw InteractorException(response))
            ?.toInteractorModel() ?: throw InteractorException("getProgramOverview returned an empty response body")
    }

    override suspend fun getActivityCarouselData(
        maxActivities: Int,
    ): Map<out POSectionHeader, List<POActivityData>> = withInteractorContext {
        val overview = getProgramOverview()
        // Mutable copy, so featured activities can be removed without changing overview.rewards.
        val visibleActivities = overview.rewards.toMutableList()
        // The featured section is computed from the full list, before any removal below.
        val featuredSection: Map<out POSectionHeader, List<POActivityData>> =
            sectionerUtil.getFeaturedSection(
                rewardsList = visibleActivities,
                orderByPriority = overview.template?.orderByPriority ?: false,
                featuredRewards = overview.featuredRewards,
                featuredRewardsConfig = overview.template?.featuredRewardsConfig,
                awardEarning = overview.awardEarning,
                maxActivitiesPerSection = maxActivities,
            )

        // If a featured activity is shown in the featured section
        // and the config has setting
        // displayFeaturedInNonCompletePo = false
        // remove it from the rewards list
        featuredSection.values.firstOrNull()?.forEach { activity ->
            if (activity.isFeatured(overview.featuredRewards)) {
                // Only an explicit false removes the activity; a null template, null config or
                // null setting keeps it. remove drops just the first equal element.
                if (overview.template?.featuredRewardsConfig?.displayFeaturedInNonCompletePo == false) {
                    visibleActivities.remove(activity)
                }
            }
        }

        // Built from the trimmed list, so a removed featured activity appears only in the featured
        // section.
        val sections =
            sectionerUtil.getEarnMoreSections(
                rewardsList = visibleActivities,
                upcomingRewards = overview.upcomingRewards,
                template = overview.template,
                customCategories = overview.planInfo?.customCategories,
                awardEarning = overview.awardEarning,
            )
        // Custom sections are shown on their own, without the featured section
        if (sections is EarnMoreSections.Custom) {
            // Custom sections skip the featured section entirely. Each section keeps only
            // activities that are neither upcoming, by either upcoming check, nor complete.
            // Sections left empty are dropped, and limitValues is then applied with maxActivities.
            return@withInteractorContext sections.sections
                .mapValues { (_, sectionActivities) ->
                    sectionActivities.filter { activity ->
                        !activity.isUpcoming &&
                            !activity.isActivityUpcoming() &&
                            !activity.isActivityComplete()
                    }
                }
                .filterValues { it.isNotEmpty() }
                .limitValues(maxActivities)
        }
        // Standard sections are limited before the header filter below.
        val carouselSections = sections.sections.limitValues(maxActivities)

        // Method calls bind tighter than +, so filterKeys and sortSections apply only to
        // carouselSections. Map + copies featuredSection first and then puts the sorted carousel
        // entries after it, so the featured entries keep their leading position. If a header
        // appears in both maps, the carousel list replaces the featured one.
        featuredSection + carouselSections
            .filterKeys {
                it !is POSectionHeader.Standard.Upcoming &&
                    it !is POSectionHeader.Standard.PendingGatekeeper &&
                    it !is POSectionHeader.Standard.Completed &&
                    it !is POSectionHeader.Recommended
            }
            .sortSections { it.carouselSortOrder() }
    }

    /**
     * Sections all top-level rewards with no featured split. Only the standard Completed header is
     * removed, and the remaining sections are ordered by allActivitiesDefaultTabsSortOrder.
     */
    override suspend fun getAllActivitiesTabData(
        maxActivitiesPerSection: Int,
    ): Map<out POSectionHeader, List<POActivityData>> = withInteractorContext {
        getProgramOverview()
            .let { overview ->
                sectionerUtil.getEarnMoreSections(
                    rewardsList = overview.rewards,
                    upcomingRewards = overview.upcomingRewards,
                    template = overview.template,
                    customCategories = overview.planInfo?.customCategories,
                    awardEarning = overview.awardEarning,
                )
                    .sections
                    .filterKeys { it !is POSectionHeader.Standard.Completed }
            }
            .sortSections { it.allActivitiesDefaultTabsSortOrder() }
    }

    /**
     * Custom sections are flattened and filtered to complete activities that are not locked by the
     * gatekeeper. Standard sections take everything under the Completed header as given. Both
     * results are ordered by completedDate, newest first.
     */
    override suspend fun getCompletedActivitiesData() = withInteractorContext {
        getProgramOverview()
            .let { overview ->
                sectionerUtil.getEarnMoreSections(
                    rewardsList = overview.rewards,
                    upcomingRewards = overview.upcomingRewards,
                    template = overview.template,
                    customCategories = overview.planInfo?.customCategories,
                    awardEarning = overview.awardEarning,
                )
                    .let { earnMoreSections ->
                        when (earnMoreSections) {
                            is EarnMoreSections.Custom ->
                                earnMoreSections.sections
                                    .values
                                    .flatten()
                                    .filter { it.isActivityComplete() && !it.isActivityLockedByGatekeeper() }
                            is EarnMoreSections.Standard -> earnMoreSections.sections
                            .filterKeys { it is POSectionHeader.Standard.Completed }
                            .values
                            .flatten()
                        }
                    }
            }
            .sortedByDescending { it.completedDate }
    }

    /**
     * Checks only the top-level rewards, with no sectioning, so sub-activities and upcoming
     * rewards are never examined.
     */
    override suspend fun getExpiredActivitiesData(): List<POActivityData> = withInteractorContext {
        getProgramOverview()
            .rewards
            .filter { it.isActivityExpired() }
    }

    /**
     * Has three outcomes: mapped data, PORewardsBalanceData.Error when either service response has
     * errors, or null when a required field is missing.
     */
    override suspend fun getRewardsBalanceData(): PORewardsBalanceData? = withInteractorContext {
        val programOverview = getProgramOverview()
        // orFalse turns a missing template or setting into false.
        val showWellnessAccount = programOverview.template?.showWellnessAccount.orFalse()

        // Launch these concurrently
        val earningDetailsJob = async { getEarningDetails() }
        // When the wellness account is not shown, the two choice-rewards calls never run and their
        // results are null; otherwise they run alongside getEarningDetails.
        val userElectionJob = async {
            if (showWellnessAccount) choiceRewardsInteractor.getUserElection() else null
        }
        val choiceRewardsDataJob = async {
            if (showWellnessAccount) choiceRewardsInteractor.getConsolidatedChoiceRewardsData() else null
        }

        // All three results are awaited before the balance-type request, because that request
        // needs each of them.
        val earningDetails = earningDetailsJob.await()
        val userElection = userElectionJob.await()
        val choiceRewardsData = choiceRewardsDataJob.await()

        // A null election counts as not an employee.
        val isShoppingElection = userElection?.isEmployee.orFalse()
        // A "uhgee" client only counts as integrated with a shopping election
        val hasChoiceRewardsIntegration = choiceRewardsData.let {
            // Requires choice-rewards data. For client "uhgee", it also requires a shopping
            // election. Example: "uhgee" with isEmployee false gives false, any other client with
            // data gives true, and null data gives false.
            it != null && !(it.client == "uhgee" && !isShoppingElection)
        }

        // The first of two sequential calls; its widget card types decide what the second call
        // requests.
        val balanceTypeResponse = programOverviewService.getRewardsBalanceType(
            // Send request with the info we got from the program overview above
            balanceTypeRequest = PORewardsBalanceTypeRequest(
                showGiftCard = programOverview.template?.showGiftCardBalance,
                population = if (appInfo.isUhc) {
                    // appInfo.isUhc selects MNR; every other app sends ENI.
                    BalanceTypePopulation.MNR
                } else {
                    BalanceTypePopulation.ENI
                },
                awardType = programOverview.awardEarning?.awardType?.name,
                showChoice = hasChoiceRewardsIntegration,
                allocationType = programOverview.planInfo?.allocationType,
                haveAccessToGiftCardGallery = earningDetails.haveAccessToGiftCardGallery,
                isEmployee = isShoppingElection,
                client = choiceRewardsData?.client,
            ),
        )
        // Service errors return the Error marker, which is distinct from the null returned below
        // for missing fields.
        if (balanceTypeResponse.hasErrors()) {
            Timber.w("balanceTypeResponse error: $balanceTypeResponse : ${balanceTypeResponse.body()}")
            return@withInteractorContext PORewardsBalanceData.Error
        }
        val balanceTypeData = balanceTypeResponse.body()?.data

        val balanceCardType = balanceTypeData?.showBalanceWidgets?.balanceCardType
        val contentCardType = balanceTypeData?.showBalanceWidgets?.contentCardType

        // Both card types are required; if either is missing, this returns null and the second
        // call is never made.
        if (balanceCardType == null || contentCardType == null) {
            Timber.w("balanceTypeResponse contained null fields: $balanceTypeResponse : ${balanceTypeResponse.body()}")
            return@withInteractorContext null
        }
        // Only the U_CARD balance card type sets isUCard for the mapping.
        val isUChargeCard = balanceCardType == PORewardsBalanceCardType.U_CARD

        val balanceResponse = programOverviewService.getRewardsBalanceData(
            // Send request with the info we got from the balance type above
            poRewardsBalanceRequest = PORewardsBalanceRequest(
                balanceCardType = balanceCardType,
                contentCardType = contentCardType,
            ),
        )
        // Same error rule as the first call.
        if (balanceResponse.hasErrors()) {
            Timber.w("balanceDataResponse error: $balanceResponse : ${balanceResponse.body()}")
            return@withInteractorContext PORewardsBalanceData.Error
        }
        val balanceData = balanceResponse.body()?.data

        // A response without errors but with no data returns null, not Error.
        if (balanceData == null) {
            Timber.w("balanceDataResponse contained null fields: $balanceResponse : ${balanceResponse.body()}")
            return@withInteractorContext null
        }

        // The mapping combines the second response with contentCardType, the choice-rewards data
        // and the two flags derived above.
        balanceData.toInteractorModel(
            contentType = contentCardType,
            clientConfigDetailData = choiceRewardsData,
            isChoiceUser = hasChoiceRewardsIntegration,
            isUCard = isUChargeCard,
        )
    }

    /**
     * No CacheOptions are passed here, unlike getProgramOverview and getDashboardConfig.
     */
    override suspend fun getEarningDetails(): RewardEarningDetailsData = withInteractorContext {
        programOverviewService.getEarningDetails().toInteractorModel()
    }

    /**
     * Cached under DashboardConfigCacheKey. Failure and empty-body handling match
     * getProgramOverview, but no flag filter is applied.
     */
    override suspend fun getDashboardConfig(): DashboardConfigData = withInteractorContext(
        cacheOptions = CacheOptions(DashboardConfigCacheKey()),
    ) {
        val response = dashboardConfigService.getDashboardConfig()
        (if (response.isSuccessful) response.body() else throw InteractorException(response))
            ?.toInteractorModel()
            ?: throw InteractorException("getDashboardConfig returned an empty response body")
    }

    /**
     * The cache key holds rewardId, parentId and configId, so each configuration is cached apart.
     */
    override suspend fun getPartnerRewardDetail(
        id: String,
        parentActivityId: String?,
        configId: String?,
    ): AvailablePartnerRewardData = withInteractorContext(
        cacheOptions = CacheOptions(
            key = PartnerRewardDetailsCacheKey(
                id,
                parentActivityId,
                configId,
            ),
        ),
    ) {
        // The same three values form both the cache key and the request arguments.
        programOverviewService.getPartnerRewardDetail(
            id,
            parentActivityId,
            configId,
        )
            .toInteractorModel()
    }

    /**
     * Not wrapped in withInteractorContext; it relies on getProgramOverview for context and
     * caching. Upcoming groups are flattened and appended after the current rewards, so a current
     * match is found before an upcoming one with the same id. The parent lookup covers only those
     * two lists as given.
     */
    override suspend fun getSinglePOActivityInfo(
        targetActivityId: String,
        startDate: LocalDateTime?,
        parentId: String?,
        configId: String?,
        status: POStatusData?,
    ): ActivityDetailsData = getProgramOverview().let { programOverviewData ->
        val currentlyAvailable = programOverviewData.rewards
        val upcoming = programOverviewData.upcomingRewards?.flatMap { it.activities } ?: emptyList()

        // Search both the current and the upcoming activities
        val targetActivity =
            (currentlyAvailable + upcoming).find(targetActivityId, startDate, parentId, configId, status)

        // targetActivity is null when nothing matches and is passed through as is.
        // webHasNewProgramOverview falls back to false when there is no template.
        ActivityDetailsData(
            poActivityData = targetActivity,
            displayActivityAmount = programOverviewData.template?.displayActivityAmount,
            webHasNewProgramOverview = programOverviewData.template?.webHasNewProgramOverview.orFalse(),
        )
    }

    override suspend fun postActivityAttestation(
        targetActivityId: String,
        date: LocalDateTime?,
    ): Unit = withInteractorContext {
        // A LocalDateTime formatted with ISO_DATE yields only the date part, with no time. Without
        // a date, the undated endpoint is used; both calls send the source "mobile".
        val response = date?.let {
            incentivesService.postActivityAttestationWithDate(targetActivityId, it.format(DateTimeFormatter.ISO_DATE), "mobile")
        } ?: incentivesService.postActivityAttestation(targetActivityId, "mobile")

        // Any unsuccessful response throws. If the exception leaves withInteractorContext, the
        // also block is skipped, so the cache is invalidated only after a successful post.
        if (!response.isSuccessful) {
            throw InteractorException(response)
        }
    }.also { cacheInteractor.invalidatePOActivities() }

    /**
     * Returns false when compression fails instead of throwing. Otherwise it returns true only if
     * the reimbursement response has no errors.
     */
    override suspend fun postActivityReimbursement(
        spentAmount: BigDecimal,
        timestamp: LocalDate,
        reimbursementPhoto: Uri,
    ): Boolean = withInteractorContext {
        val compressedImage = try {
            imageCompressor.compressImage(reimbursementPhoto, 3584000L)
        } catch (ex: Exception) {
            Timber.e("Error compressing image: $ex)")
            return@withInteractorContext false
        }

        // The request object provides the three multipart pieces the service call takes, including
        // the image part built from the compressed image.
        val request = ActivityReimbursementRequest(spentAmount, timestamp, compressedImage)
        val response = programOverviewService.postActivityReimbursement(
            request.operationsRequestBody,
            request.mapRequestBody,
            request.getImagePart(),
        )
        !response.hasErrors()
    }

    /**
     * Polls up to MAX_CHECK_ATTEMPTS times and returns normally whether or not the activity
     * completes. It waits after every failed check, including the last, so the worst case is 6 ×
     * 3000 ms = 18 s plus request time.
     */
    override suspend fun awaitAttestationCompletion(
        activityId: String,
        startDate: LocalDateTime?,
        parentId: String?,
        configId: String?,
        targetCompletedCount: Int?,
    ): Unit = withInteractorContext {
        for (i in 0 until MAX_CHECK_ATTEMPTS) {
            // Clearing the cache first makes getProgramOverview refetch instead of returning the
            // previous overview.
            cacheInteractor.invalidatePOActivities()

            // Searches only current rewards, not upcomingRewards, and passes no status, so
            // matching uses configId or id plus startDate.
            val activity = getProgramOverview()
                .rewards
                .find(activityId, startDate, parentId, configId)

            val isDone = when {
                // With a target count, done means completedCount equals it exactly. A missing
                // activity yields null, which never equals the non-null target.
                targetCompletedCount != null ->
                    activity?.completedCount() == targetCompletedCount
                else -> activity?.isActivityComplete() ?: false
            }

            if (isDone) {
                return@withInteractorContext
            }

            delay(CHECK_INTERVAL)
        }
    }

    /**
     * Neither suspending nor cached. Appends activityId to the base string, parses the result,
     * then adds configId and parentId as query parameters when they are non-null. Example:
     * activityId "a1", configId "c" and parentId "p" produce a URL ending in
     * a1?configId=c&parentId=p. Returns null if the joined string is not a valid HTTP URL.
     */
    override fun getRewardsDetailUrl(
        activityId: String,
        webHasNewProgramOverview: Boolean,
        parentId: String?,
        configId: String?,
    ): String? {
        // plus is plain string concatenation, so the base must already end with any separator the
        // path needs.
        return server.getBaseRewardsDetailUrl(webHasNewProgramOverview)
            .plus(activityId)
            .toHttpUrlOrNull()
            ?.newBuilder()?.apply {
                configId?.let {
                    addQueryParameter(
                        CONFIG_ID_URL_PARAM,
                        it,
                    )
                }
                parentId?.let {
                    addQueryParameter(
                        PARENT_ID_URL_PARAM,
                        it,
                    )
                }
            }
            ?.toString()
    }

    companion object {
        /**
         * Number of checks in awaitAttestationCompletion.
         */
        private const val MAX_CHECK_ATTEMPTS = 6
        /**
         * Wait between checks in milliseconds, the unit delay takes.
         */
        private const val CHECK_INTERVAL = 3000L
        /**
         * Query parameter names used by getRewardsDetailUrl.
         */
        private const val CONFIG_ID_URL_PARAM = "configId"
        private const val PARENT_ID_URL_PARAM = "parentId"
    }
}
