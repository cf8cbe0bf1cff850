/*
 * Serves rally rewards data by calling RallyRewardsService inside withInteractorContext, with a
 * separate cache key for each read. The availability flags and the sweepstakes list are both built
 * from the one getAvailableRewards response that availableRewards() fetches under its own key.
 * Each derived result therefore has a key layered over that response's key. Claiming a reward goes
 * straight to the service with no cache options.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.invalidateCache
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rallyrewards.interactor.model.RallyRewardsAvailability
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rewards.network.RallyRewardsService
import com.calrovo.galvovan.rewards.network.model.AvailableRewardsResponse
import com.calrovo.galvovan.rewards.network.model.ClaimRewardRequest
import com.calrovo.galvovan.rewards.network.model.RedemptionResponse
import com.calrovo.galvovan.rewards.shared.interactor.models.SpecialRewardsData

/**
 * Keys carry the interactor name as a prefix. The available-rewards and sweepstakes keys must stay
 * the same strings that invalidateSweepstakesCache clears.
 */
private const val CACHE_KEY_GET_AVAILABLE_REWARDS = "RallyRewardsInteractor.CACHE_KEY_GET_AVAILABLE_REWARDS"
private const val CACHE_KEY_AVAILABLE_SWEEPSTAKES = "RallyRewardsInteractor.CACHE_KEY_AVAILABLE_SWEEPSTAKES"
private const val CACHE_KEY_RALLY_REWARDS_AVAILABILITY = "RallyRewardsInteractor.CACHE_KEY_RALLY_REWARDS_AVAILABILITY"
private const val CACHE_KEY_SPECIAL_REWARDS_LANGUAGE = "RallyRewardsInteractor.CACHE_KEY_SPECIAL_REWARDS_LANGUAGE"

internal class RallyRewardsInteractorImpl(
    private val rallyRewardsService: RallyRewardsService,
): RallyRewardsInteractor {
    override suspend fun rallyRewardsAvailability() = withInteractorContext(
        cacheOptions = CacheOptions(key = CACHE_KEY_RALLY_REWARDS_AVAILABILITY)
    ) {
        // A category counts as available only when it is non-null and has numItems above zero. For
        // example, null auctions gives false, donations with 0 items gives false, and sweepstakes
        // with 3 items gives true.
        with(availableRewards()) {
            RallyRewardsAvailability(
                areAuctionsAvailable = auctions?.let { it.numItems > 0 } == true,
                areDonationsAvailable = donations?.let { it.numItems > 0 } == true,
                areSweepstakesAvailable = sweepstakes?.let { it.numItems > 0 } == true,
                areDirectExchangesAvailable = directExchange?.let { it.numItems > 0 } == true
            )
        }
    }

    override suspend fun getSpecialRewardsLanguage(): SpecialRewardsData = withInteractorContext(
        cacheOptions = CacheOptions(key = CACHE_KEY_SPECIAL_REWARDS_LANGUAGE)
    ) {
        // Converts the network response to the shared SpecialRewardsData model before returning
        // it.
        rallyRewardsService.getSpecialRewardsLanguage().toInteractorModel()
    }

    override suspend fun claimReward(request: ClaimRewardRequest): RedemptionResponse {
        return withInteractorContext { // Post call, so it is not cached and no cache options are passed
            rallyRewardsService.postClaimReward(request)
        }
    }

    override suspend fun availableSweepstakes(): List<SweepstakesData.AvailableSweepstakes> = withInteractorContext(
        cacheOptions = CacheOptions(key = CACHE_KEY_AVAILABLE_SWEEPSTAKES)
    ) {
        // A null sweepstakes section or a null rewards list both give an empty list rather than
        // null.
        availableRewards().sweepstakes?.rewards?.map {
            it.toInteractorModel()
        } ?: listOf()
    }

    /**
     * Both layers are cleared. If only the sweepstakes key were cleared, availableSweepstakes
     * would rebuild its list from the still-cached rewards response.
     */
    override suspend fun invalidateSweepstakesCache() {
        invalidateCache(CACHE_KEY_GET_AVAILABLE_REWARDS) // used by availableRewards()
        invalidateCache(CACHE_KEY_AVAILABLE_SWEEPSTAKES) // used by availableSweepstakes()
    }

    // Each method that calls this has a different cached call that they use
    private suspend fun availableRewards(): AvailableRewardsResponse = withInteractorContext(
        cacheOptions = CacheOptions(key = CACHE_KEY_GET_AVAILABLE_REWARDS)
    ) {
        rallyRewardsService.getAvailableRewards()
    }
}
