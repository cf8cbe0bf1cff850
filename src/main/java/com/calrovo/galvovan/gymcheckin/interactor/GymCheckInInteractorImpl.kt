/*
 * Gives the gym check-in screens their data: activity details built from the program overview,
 * nearby gym search by coordinates or by address, address autocomplete, and submitting a check-in.
 * Each public method runs inside withInteractorContext, and the search methods pass CacheOptions
 * keys so results are cached per argument set. The gym search goes through two cache layers: the
 * outer key includes the filter, while the private fetchGymsAround key does not, so changing only
 * the filter reuses the raw network results and re-filters them locally. After a check-in is
 * submitted, syncAttestation does not return until a re-fetched program overview shows the
 * activity as complete or no longer repeatable, or the retries run out.
 */
package com.calrovo.galvovan.gymcheckin.interactor

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.RetryOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.GeoCoordinates
import com.calrovo.galvovan.common.providers.UuidProvider
import com.calrovo.galvovan.rallyrewards.interactor.POCacheInteractor
import com.calrovo.galvovan.rallyrewards.interactor.POInteractor
import com.calrovo.galvovan.rallyrewards.interactor.ext.captchaTextOrNull
import com.calrovo.galvovan.rallyrewards.interactor.ext.getParentActivityData
import com.calrovo.galvovan.rallyrewards.interactor.ext.getRewardText
import com.calrovo.galvovan.rallyrewards.interactor.ext.isActivityExpired
import com.calrovo.galvovan.rallyrewards.interactor.model.POActivityData
import com.calrovo.galvovan.rallyrewards.interactor.model.POStatusData
import com.calrovo.galvovan.rewards.network.GymCheckInService
import com.calrovo.galvovan.rewards.network.model.GymCheckInCompletionRequest
import com.calrovo.galvovan.rewards.network.model.GymSearchResult
import com.calrovo.galvovan.rewards.network.model.SearchGymsByAddressRequest
import com.calrovo.galvovan.rewards.network.model.SearchGymsByCoordinatesRequest
import java.time.Clock
import kotlinx.coroutines.delay
import retrofit2.HttpException

/**
 * Sent both as the service path argument and as the request's source field, so the two always
 * match.
 */
private const val checkInSource = "engagemobile"
private const val checkInActivityType = "Completed"

/**
 * Holds no mutable state of its own; the clock and uuidProvider are injected so the check-in
 * timestamp and transaction id can be controlled.
 */
class GymCheckInInteractorImpl(
    private val gymCheckInService: GymCheckInService,
    private val programOverviewInteractor: POInteractor,
    private val programOverviewCacheInteractor: POCacheInteractor,
    private val addressSearchInteractor: AddressSearchInteractor,
    private val uuidProvider: UuidProvider,
    private val clock: Clock
) : GymCheckInInteractor {
    /**
     * Returns null instead of throwing when the configId matches neither a top-level reward nor
     * any sub-activity.
     */
    override suspend fun getDetails(
        /* Highest level POActivityData (top-level or sub-activity: it doesn't matter) */
        configId: String,
        /* Whether the given check-in is occuring after check-in confirmation of this same configId */
        isAfterCheckInConfirmation: Boolean
    ): GymCheckInDetails? = withInteractorContext {
        // 1. Find matching activity data
        val rewards = programOverviewInteractor.getProgramOverview().rewards
        // Top-level rewards are searched first, so a configId present at both levels resolves to
        // the top-level activity.
        var activity = rewards.firstOrNull { it.activityInfo.configId == configId }
        if (activity == null) {
            activity = rewards.flatMap { it.subActivities }
                .firstOrNull { it.activityInfo.configId == configId }
            if (activity == null) return@withInteractorContext null // Failing quietly
        }

        // 2. Getting reward details of the activity and of its parent, if any
        val parentActivity = rewards.getParentActivityData(
            configId = configId,
            id = activity.id,
            startDate = activity.startDate
        )
        // The parent id is passed along so the detail can be looked up in the context of its
        // parent; for a top-level activity it is null.
        val rewardDetail = programOverviewInteractor.getPartnerRewardDetail(
            activity.id,
            parentActivity?.id,
            configId
        )
        // Fetched only when a parent exists, and looked up as a top-level detail with no parent id
        // of its own.
        val parentRewardDetail = parentActivity?.let {
            programOverviewInteractor.getPartnerRewardDetail(it.id, null, it.activityInfo.configId)
        }

        // 3. Get text for displaying the reward on the UI
        val rewardText = rewardDetail.getRewardText(parentRewardDetail)

        // 4. Determine if a full-screen is required after this?
        //
        // Yes iff:
        // a. The category is already complete, OR...
        // b. This is the same configId as the *last successful check in*, OR
        // c. `canSubRepeatNow` is null/explicitly false
        //
        // Full Screen after this = activityCategoryIsComplete || previousCheckInWasOfThisConfigId || cannotSubRepeatNow
        val isComplete = activity.status == POStatusData.COMPLETE
        // Example: a status that is not COMPLETE, isAfterCheckInConfirmation false and
        // canSubRepeatNow null gives !false = true, so the full screen is still shown; only
        // canSubRepeatNow == true with the other two false yields false.
        val checkOutScreenAfterThis =
            isComplete || isAfterCheckInConfirmation || !activity.activityInfo.canSubRepeatNow.orFalse()

        // 5. Build `GymCheckInDetails`
        return@withInteractorContext GymCheckInDetails(
            title = activity.title,
            description = activity.description,
            isCheckInCompleted = checkOutScreenAfterThis,
            isActivityCompleted = isComplete,
            rewardCoins = activity.coinYieldReward.orEmpty(),
            rewardGiftCardDollars = rewardText.orEmpty(),
            expirationDate = activity.endDate.format(expirationDateFormatter),
            attestationLabel = activity.activityInfo.attestation?.submissionLabel,
            attestationCaptcha = activity.activityInfo.attestation?.captchaTextOrNull(),
            checkInCount = activity.completedData?.count ?: 0,
            isActivityExpired = activity.isActivityExpired()
        )
    }

    /**
     * The filter is applied after the cached coordinate fetch, so it never narrows the network
     * query itself.
     */
    override suspend fun findGymsAround(
        geoCoordinates: GeoCoordinates,
        filter: String
    ): List<Gym> = withInteractorContext(
        CacheOptions(
            "com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor.CACHE_KEY_GYM_SEARCH_BY_COORDINATES(" +
                "$geoCoordinates, filter = $filter)"
        )
    ) {
        return@withInteractorContext fetchGymsAround(geoCoordinates)
            .filterBy(filter)
            .map { it.toGym() }
    }

    override suspend fun findGymsAround(
        addressSuggestionFullText: String,
        filter: String
    ): List<Gym> = withInteractorContext(
        CacheOptions(
            "com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor.CACHE_KEY_GYM_SEARCH_BY_ADDRESS(" +
                "$addressSuggestionFullText, filter = $filter)"
        )
    ) {
        // If geocoding yields no coordinates, the raw suggestion text is sent to the address
        // search endpoint instead; both paths use the same radius and the same filter.
        val coordinates = addressSearchInteractor.geocode(addressSuggestionFullText)
        return@withInteractorContext if (coordinates == null) {
            fetchGymsAround(addressSuggestionFullText)
        } else {
            fetchGymsAround(coordinates)
        }.filterBy(filter).map { it.toGym() }
    }

    /**
     * Only adds a cache layer keyed by the query; the suggestions themselves come straight from
     * addressSearchInteractor.
     */
    override suspend fun addressAutocompleteSuggestions(
        query: String
    ): List<AddressAutocompleteSuggestion> = withInteractorContext(
        CacheOptions(
            "com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor.CACHE_KEY_ADDRESS_SUGGESTIONS($query)"
        )
    ) {
        return@withInteractorContext addressSearchInteractor.autocompleteAddress(query)
    }

    override suspend fun syncAttestation(
        configId: String,
        placeId: String,
        placeName: String,
        placeType: String
    ) {
        withInteractorContext {
            val requestBody = createCheckInCompletionRequest(placeId, placeName, placeType)
            // The source constant appears both in the call and inside the body built from the same
            // constant.
            val response = gymCheckInService.completeCheckIn(checkInSource, requestBody)
            // A non-2xx response aborts here, so the overview is never polled for a check-in the
            // server rejected.
            if (!response.isSuccessful) throw HttpException(response)

            // Make sure we wait until the confirmation of the check-in is reflected in the program overview
            awaitCheckInReflectedInProgramOverview(configId)
        }
    }

    private suspend fun fetchGymsAround(geoCoordinates: GeoCoordinates): List<GymSearchResult> =
        withInteractorContext(
            CacheOptions(
                "com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor.CACHE_KEY_GYM_SEARCH_BY_COORDINATES(" +
                    "$geoCoordinates)"
            )
        ) {
            // 8046.7 m is 5 × 1609.34 m; the address search below uses the same value so both
            // searches cover the same area.
            val request = SearchGymsByCoordinatesRequest(
                SearchGymsByCoordinatesRequest.SearchParameters(
                    latitude = geoCoordinates.latitude,
                    longitude = geoCoordinates.longitude,
                    outerSearchRadiusInMeters = 8046.7 // 5 miles around
                )
            )
            return@withInteractorContext gymCheckInService.searchGyms(request).results
        }

    private suspend fun fetchGymsAround(addressSuggestionFullText: String): List<GymSearchResult> =
        withInteractorContext(
            CacheOptions(
                "com.calrovo.galvovan.gymcheckin.interactor.GymCheckInInteractor.CACHE_KEY_GYM_SEARCH_BY_ADDRESS(" +
                    "$addressSuggestionFullText)"
            )
        ) {
            // Drop the country suffix from the address text
            val fixedFullText = addressSuggestionFullText.replace(", USA", "")

            // replace removes every ", USA" occurrence in the text, not only a trailing one.
            val request = SearchGymsByAddressRequest(SearchGymsByAddressRequest.SearchParameters(
                address = fixedFullText,
                outerSearchRadiusInMeters = 8046.7 // 5 miles around
            ))
            return@withInteractorContext gymCheckInService.searchGyms(request).results
        }

    /**
     * Maps a search result to the UI model; distance, street, city and state pass through from the
     * result's location.
     */
    private fun GymSearchResult.toGym(): Gym {
        return Gym(
            id = this.placeId,
            isRecentCheckIn = this.recentlyCheckIn,
            name = this.name,
            category = this.category,
            formattedDistanceInMiles = this.location.distanceInMeters?.let {
                // Meters to miles
                val distanceInMiles = it.toDouble() * 0.000621371
                // Example: 1609 m × 0.000621371 ≈ 0.99977 miles before formatting; a null distance
                // becomes an empty string rather than null.
                distanceInMilesFormat.format(distanceInMiles)
            }.orEmpty(),
            streetAddress = this.location.street,
            city = this.location.city,
            state = this.location.state
        )
    }

    // Apply filter if present && at least 3 characters long
    private fun List<GymSearchResult>.filterBy(filter: String): List<GymSearchResult> {
        // Blank and short filters both return the list unchanged; e.g. "  ab " trims to "ab",
        // length 2, so no filtering happens.
        if (filter.isBlank()) return this
        val filterTrimmed = filter.trim()
        if (filterTrimmed.length < 3) return this
        // Matching is a case-insensitive substring test; a result with a null street can match
        // only on its name.
        return this.filter {
            // Search by name || street
            it.name.contains(filterTrimmed, ignoreCase = true) ||
                it.location.street?.contains(filterTrimmed, ignoreCase = true) == true
        }
    }

    private fun createCheckInCompletionRequest(
        placeId: String,
        placeName: String,
        placeType: String
    ): GymCheckInCompletionRequest {
        // A fresh transaction id and the current instant from the injected clock are set on every
        // call, so two submissions never share an id.
        return GymCheckInCompletionRequest(
            source = checkInSource,
            verb = checkInActivityType,
            activityObject = GymCheckInCompletionRequest.ActivityObject(
                productEvent1 = "Rally Fitness Incentives Geolocation Checkin"
            ),
            geolocation = GymCheckInCompletionRequest.Geolocation(
                placeName = placeName,
                placeId = placeId,
                placeType = placeType
            ),
            activityDate = checkInTimestampFormatter.format(clock.instant()),
            transactionId = uuidProvider.randomString()
        )
    }

    /**
     * Polls the program overview after a check-in; the fixed 250 ms pause runs once, before the
     * first attempt.
     */
    private suspend fun awaitCheckInReflectedInProgramOverview(configId: String) {
        // Short pause before polling the program overview
        delay(250)

        // Need to fetch program overview from network until the check-in is reflected (use `RetryOptions`)
        val retryOptions = RetryOptions<POActivityData>(
            retryCount = 5,
            initialDelay = 500L,
            maxDelay = 5000L,
            delayIncrementFactor = 2.0,
            retryCondition = { response ->
                // Keep retrying after failures, or until the activity is complete or `canSubRepeatNow = false`
                response.isFailure ||
                    (response.getOrThrow().status != POStatusData.COMPLETE &&
                        response.getOrThrow().activityInfo.canSubRepeatNow != false)
            }
        )
        // The retry condition keeps polling while the attempt failed, or while the activity is
        // neither COMPLETE nor has canSubRepeatNow explicitly false; a null canSubRepeatNow counts
        // as "keep retrying" here, whereas getDetails treats null as not repeatable.
        withInteractorContext(retryOptions = retryOptions) {
            // Runs at the start of every attempt inside the retried block, so each retry starts
            // with the cached activities invalidated before the overview is read.
            programOverviewCacheInteractor.invalidatePOActivities()
            val rewards = programOverviewInteractor.getProgramOverview().rewards
            var activity = rewards.firstOrNull { it.activityInfo.configId == configId }
            if (activity == null) {
                activity = rewards.flatMap { it.subActivities }
                    .firstOrNull { it.activityInfo.configId == configId }
                if (activity == null) {
                    // A missing configId surfaces as a failed attempt, which the retry condition
                    // treats as a reason to retry rather than stopping immediately.
                    throw InteractorException(
                        "configId for gym check-in not found in program activities: $configId"
                    )
                }
            }
            // The found activity is the value the retry condition inspects; a missing one never
            // reaches this line because it throws above.
            return@withInteractorContext activity
        }
    }
}
