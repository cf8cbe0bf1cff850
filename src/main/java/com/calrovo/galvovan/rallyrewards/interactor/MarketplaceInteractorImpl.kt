/*
 * Wraps the marketplace network service so that reads come back as interactor models and writes go
 * to the server. Both list reads run through withInteractorContext with a CacheOptions key: one
 * fetches all instances and the other fetches redemption history. Every filtered list, section
 * preview and category set is derived from the all-instances result, so one fetch feeds all of
 * them. Each write calls the matching cache invalidation on the cache interactor before it sends
 * its request.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.rewards.network.model.MarketplaceExchangeRequest
import com.calrovo.galvovan.rewards.network.model.MarketplaceOptInRequest
import com.calrovo.galvovan.rewards.network.MarketplaceService
import com.calrovo.galvovan.rallyrewards.interactor.ext.MarketplaceItemsListData
import com.calrovo.galvovan.rallyrewards.interactor.ext.asMarketplaceItemDataList
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rallyrewards.interactor.model.InstanceType
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceAllInstancesData
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceItemData

internal class MarketplaceInteractorImpl(
    private val marketplaceService: MarketplaceService,
    private val cacheInteractor: MarketplaceCacheInteractor,
) : MarketplaceInteractor {

    companion object {
        /**
         * Caps every section in getMarketplaceItemsList, so 10 matching items yield only the first
         * 4 in their existing order.
         */
        private const val RECOMMENDED_COUNT = 4
    }

    override suspend fun getMarketplaceAllInstances(): MarketplaceAllInstancesData {
        // The all-instances cache key ties this read to invalidateMarketplaceAllInstances, which
        // the opt-in and exchange writes call.
        return withInteractorContext(CacheOptions(MarketplaceAllInstancesCacheKey())) {
            marketplaceService.getMarketplaceAllInstances()
                .toInteractorModel()
        }
    }

    /**
     * Throws NoSuchElementException when no item has the id (a null item list counts as empty).
     */
    override suspend fun getMarketplaceItemData(id: String): MarketplaceItemData =
        getMarketplaceAllInstances().marketplaceItems.orEmpty().first { it.id == id }

    /**
     * Both id and transactionId must match. Throws NoSuchElementException when nothing matches.
     */
    override suspend fun getRedeemedMarketplaceItemData(id: String, transactionId: String): MarketplaceItemData =
        getMarketplaceAllHistoryInstances()
            .first { it.id == id && it.redemptionHistory?.transactionId == transactionId }

    override suspend fun postMarketplaceOptInStatus(optedIn: Boolean) {
        withInteractorContext {
            // Invalidation runs before the request, so it still happens if the post throws.
            cacheInteractor.invalidateMarketplaceAllInstances()
            marketplaceService.postMarketplaceOptInStatus(MarketplaceOptInRequest(optedIn))
        }
    }

    override suspend fun getMarketplaceAllHistoryInstances(): List<MarketplaceItemData> =
        withInteractorContext(CacheOptions(MarketplaceHistoryCacheKey())) {
            // A null history list becomes empty, so getRedeemedMarketplaceItemData throws
            // NoSuchElementException instead of failing on null.
            marketplaceService.getMarketplaceAllHistoryInstances()
                .asMarketplaceItemDataList()
                .orEmpty()
        }

    override suspend fun getSpecialRewardMarketplaceItems(): List<MarketplaceItemData> =
        withInteractorContext {
            // Only items with canParticipate are kept, and a null isSpecialReward counts as false.
            getMarketplaceAllInstances()
                .marketplaceItems
                .orEmpty()
                .filter { it.isSpecialReward.orFalse() && it.canParticipate }
        }

    override suspend fun getRecommendedMarketplaceItems(): List<MarketplaceItemData> =
        withInteractorContext {
            getMarketplaceAllInstances()
                .marketplaceItems
                .orEmpty()
                .filter { it.isRecommended && it.canParticipate }
        }

    override suspend fun getActivityRewardMarketplaceItems(): List<MarketplaceItemData> =
        withInteractorContext {
            // Only ACTIVITY_BASED items that can participate pass; server order is kept.
            getMarketplaceAllInstances()
                .marketplaceItems
                .orEmpty()
                .filter { it.instanceType == InstanceType.ACTIVITY_BASED && it.canParticipate }
        }

    /**
     * Unlike the other filters, this returns null when marketplaceItems is null, and it orders the
     * participating items newest startDate first.
     */
    suspend fun getNewItemMarketplaceItems(): List<MarketplaceItemData>? =
        withInteractorContext {
            getMarketplaceAllInstances()
                .marketplaceItems
                ?.filter { it.canParticipate }
                ?.sortedByDescending { it.startDate }
        }

    override suspend fun postMarketplaceExchange(numberOfExchanges: Int, rewardId: String): MarketplaceAllInstancesData =
        withInteractorContext {
            // Both caches are invalidated before the exchange is posted, so the history read and
            // the all-instances read each fetch again afterwards.
            cacheInteractor.invalidateMarketplaceHistory()
            cacheInteractor.invalidateMarketplaceAllInstances()
            // Returns the all-instances data built from the exchange response rather than reading
            // it again.
            marketplaceService.postMarketplaceExchange(
                rewardId = rewardId,
                request = MarketplaceExchangeRequest(numberOfExchanges)
            ).toInteractorModel()
        }

    override suspend fun getMarketplaceItemsList(): MarketplaceItemsListData =
        withInteractorContext {
            // Each section is capped at RECOMMENDED_COUNT, and the sections are filled one after
            // another. The all-items section keeps server order and is null when marketplaceItems
            // is null, as is the new-items section.
            MarketplaceItemsListData(
                specialRewardsMarketplaceItems = getSpecialRewardMarketplaceItems()?.take(RECOMMENDED_COUNT),
                recommendedMarketplaceItems = getRecommendedMarketplaceItems()?.take(RECOMMENDED_COUNT),
                activityMarketplaceItems = getActivityRewardMarketplaceItems()?.take(RECOMMENDED_COUNT),
                newItemMarketplaceItems = getNewItemMarketplaceItems()?.take(RECOMMENDED_COUNT),
                allItemMarketplaceItems = getMarketplaceAllInstances().marketplaceItems?.take(RECOMMENDED_COUNT),
                redeemedDiscountsMarketplaceItems = getMarketplaceAllHistoryInstances()?.take(RECOMMENDED_COUNT)
            )
        }

    override suspend fun getCategories(): Set<String> =
        withInteractorContext {
            // Flattens every item's categories, removes duplicates and sorts them. For example,
            // [b, a] and [a] give a set that iterates a, b, because toSet keeps insertion order.
            getMarketplaceAllInstances()
                .marketplaceItems.orEmpty()
                .map { it.categories }
                .flatten()
                .distinct()
                .sorted()
                .toSet()
        }
}
