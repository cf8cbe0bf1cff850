/*
 * Serves marketplace data by calling the marketplace service through withInteractorContext,
 * caching results under the shared keys below. The raw all-instances response is cached under one
 * primary key with the "serviceResponse" secondary key, and its converted model under the same key
 * with "interactorModel". Most getters read that converted model and filter it locally. Opt-in and
 * exchange calls invalidate the affected caches through the cache interactor before hitting the
 * service. Redemption history is cached on its own and is merged with instances only in
 * getMarketplaceItemsList.
 */
package com.calrovo.galvovan.marketplace.interactor

import androidx.annotation.VisibleForTesting
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.RetryOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.marketplace.interactor.ext.MarketplaceItemsListData
import com.calrovo.galvovan.marketplace.interactor.ext.toInteractorModel
import com.calrovo.galvovan.marketplace.interactor.ext.toMarketplaceItemData
import com.calrovo.galvovan.marketplace.interactor.model.InstanceType
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceInstancesData
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.rewards.network.MarketplaceService
import com.calrovo.galvovan.rewards.network.model.MarketplaceExchangeRequest
import com.calrovo.galvovan.rewards.network.model.MarketplaceOptInRequest

import kotlinx.coroutines.async

/**
 * Implementation of [MarketplaceInteractor]
 */
class MarketplaceInteractorImpl(
    private val marketplaceService: MarketplaceService,
    private val cacheInteractor: MarketplaceCacheInteractor,
) : MarketplaceInteractor {

    override suspend fun isMarketplaceAvailable(): Boolean = withInteractorContext(
        cacheOptions = CacheOptions(CACHE_KEY_IS_MARKETPLACE_AVAILABLE)
    ) {
        // Gives true only when itemsWithCount is present and its total is above zero; a null
        // itemsWithCount makes the left side null, and null == true is false.
        fetchMarketplaceAllInstances().itemsWithCount?.let { it.totalNumberOfAvailableItems > 0 } == true
    }

    override suspend fun getMarketplaceAllInstances(): MarketplaceInstancesData = withInteractorContext(
        cacheOptions = CacheOptions(
            key = CACHE_KEY_MARKETPLACE_ALL_INSTANCES,
            secondaryKey = "interactorModel"
        )
    ){
        fetchMarketplaceAllInstances().toInteractorModel()
    }

    /**
     * Retries once when the block fails or returns null, which includes the case where no item has
     * the requested id or marketplaceItems is null.
     */
    override suspend fun getMarketplaceItemData(id: String): MarketplaceItemData? = withInteractorContext(
        retryOptions = RetryOptions(1, retryCondition = { it.isFailure || it.getOrNull() == null })
    ){
        getMarketplaceAllInstances()
            .marketplaceItems
            ?.firstOrNull { it.id == id }
    }

    override suspend fun getRedeemedMarketplaceItemData(id: String, transactionId: String): MarketplaceItemData? = withInteractorContext {
        getMarketplaceAllHistoryInstances().firstOrNull {
            // Matching on both id and the redemption's transactionId picks one specific redemption
            // when the same item was redeemed more than once; entries without redemptionHistory
            // never match.
            it.id == id && it.redemptionHistory?.transactionId == transactionId
        }
    }

    override suspend fun postMarketplaceOptInStatus(value: Boolean) {
        withInteractorContext {
            // Invalidation runs before the post, so the next instances read goes back to the
            // service; if the post throws, the cache has already been cleared.
            cacheInteractor.invalidateMarketplaceAllInstances()
            marketplaceService.postMarketplaceOptInStatus(MarketplaceOptInRequest(value))
        }
    }

    override suspend fun getMarketplaceAllHistoryInstances(): List<MarketplaceItemData> = withInteractorContext(
        cacheOptions = CacheOptions(CACHE_KEY_MARKETPLACE_HISTORY)
    ){
        // A null history response is turned into an empty list, so callers never get null here.
        marketplaceService.getMarketplaceAllHistoryInstances().orEmpty().map {
            it.toMarketplaceItemData()
        }
    }

    override suspend fun getSpecialRewardMarketplaceItems(): List<MarketplaceItemData>? = withInteractorContext {
        getMarketplaceAllInstances().specialRewardItems()
    }

    override suspend fun getRecommendedMarketplaceItems(): List<MarketplaceItemData>? = withInteractorContext {
        getMarketplaceAllInstances().recommendedItems()
    }

    override suspend fun getActivityRewardMarketplaceItems(): List<MarketplaceItemData>? = withInteractorContext {
        getMarketplaceAllInstances().activityItems()
    }

    override suspend fun postMarketplaceExchange(
        numberOfExchanges: Int,
        rewardId: String
    ): MarketplaceInstancesData = withInteractorContext {
        // An exchange adds a redemption and changes counts, so the cached history and instances go
        // stale. The updated instances come back from the exchange response itself.
        cacheInteractor.invalidateMarketplaceHistory()
        cacheInteractor.invalidateMarketplaceAllInstances()
        val request = MarketplaceExchangeRequest(numberOfExchanges = numberOfExchanges)
        marketplaceService.postMarketplaceExchange(
            rewardId = rewardId,
            request = request
        ).toInteractorModel()
    }

    /**
     * Provides a list of items per category in the marketplace view.
     * Maximum 4 items per category (specials, recommended, etc.)
     */
    override suspend fun getMarketplaceItemsList(): MarketplaceItemsListData = withInteractorContext {
        // Instances load in an async child while history loads on the current coroutine, so the
        // two fetches can overlap; the await below joins them before building the result.
        val instances = async {
            getMarketplaceAllInstances()
        }
        val historyInstances = getMarketplaceAllHistoryInstances()

        val allInstances = instances.await()
        // Every list is capped with take(4) in its existing order, e.g. ten recommended items give
        // the first four; lists derived from a null marketplaceItems stay null, while the redeemed
        // list is never null.
        MarketplaceItemsListData(
            specialRewardsMarketplaceItems = allInstances.specialRewardItems()?.take(4),
            recommendedMarketplaceItems = allInstances.recommendedItems()?.take(4),
            activityMarketplaceItems = allInstances.activityItems()?.take(4),
            newItemMarketplaceItems = allInstances.newItems()?.take(4),
            allItemMarketplaceItems = allInstances.marketplaceItems?.take(4),
            redeemedDiscountsMarketplaceItems = historyInstances.take(4)
        )
    }

    override suspend fun getCategories(): List<String> = withInteractorContext {
        // Gathers the categories of every item, then removes duplicates and sorts them, e.g.
        // ["b","a"] and ["a","c"] give ["a","b","c"]; a null item list yields an empty result.
        buildList {
            getMarketplaceAllInstances().marketplaceItems.orEmpty().forEach { item ->
                addAll(item.categories)
            }
        }.distinct().sorted()
    }

    /**
     * Shares its primary key with getMarketplaceAllInstances; the secondary key keeps the raw
     * response apart from the converted model.
     */
    private suspend fun fetchMarketplaceAllInstances() = withInteractorContext(
        cacheOptions = CacheOptions(
            key = CACHE_KEY_MARKETPLACE_ALL_INSTANCES,
            secondaryKey = "serviceResponse"
        )
    ) {
        marketplaceService.getMarketplaceAllInstances()
    }

    private fun MarketplaceInstancesData.specialRewardItems() = marketplaceItems?.filter {
        // isSpecialReward is nullable, and a null value counts as not special.
        it.isSpecialReward.orFalse() && it.canParticipate
    }

    /**
     * Recommended: These are instances which are items to which the user can participate and
     * that are marked as recommended
     */
    private fun MarketplaceInstancesData.recommendedItems() = marketplaceItems?.filter {
        it.isRecommended && it.canParticipate
    }

    /**
     * These are instances which are items to which the user can participate and
     * that are marked as activity base type from the available items
     */
    private fun MarketplaceInstancesData.activityItems() = marketplaceItems?.filter {
        it.instanceType == InstanceType.ACTIVITY_BASED && it.canParticipate
    }

    /**
     * Includes every item the user can participate in, ordered by start date with the newest
     * first; it does not drop older items.
     */
    private fun MarketplaceInstancesData.newItems() = marketplaceItems?.filter {
        it.canParticipate
    }?.sortedByDescending { it.startDate }

    @VisibleForTesting
    internal companion object {
        /**
         * Each key is prefixed with the interactor name, and the companion is internal so tests
         * can refer to the keys.
         */
        const val CACHE_KEY_IS_MARKETPLACE_AVAILABLE = "MarketplaceInteractor.CACHE_KEY_IS_MARKETPLACE_AVAILABLE"
        const val CACHE_KEY_MARKETPLACE_ALL_INSTANCES = "MarketplaceInteractor.CACHE_KEY_MARKETPLACE_ALL_INSTANCES"
        const val CACHE_KEY_MARKETPLACE_HISTORY = "MarketplaceInteractor.CACHE_KEY_MARKETPLACE_HISTORY"
    }
}
