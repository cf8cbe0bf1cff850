package com.calrovo.galvovan.marketplace.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.marketplace.interactor.ext.MarketplaceItemsListData
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceInstancesData
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceItemData

/**
 * Marketplace offers, the member's redemptions, the data-sharing opt-in and exchanges.
 */
interface MarketplaceInteractor : Interactor {
    suspend fun isMarketplaceAvailable(): Boolean

    suspend fun getMarketplaceAllInstances(): MarketplaceInstancesData

    suspend fun getMarketplaceItemData(id: String): MarketplaceItemData?

    suspend fun getRedeemedMarketplaceItemData(id: String, transactionId: String): MarketplaceItemData?

    suspend fun postMarketplaceOptInStatus(value: Boolean)

    suspend fun getMarketplaceAllHistoryInstances(): List<MarketplaceItemData>

    suspend fun getSpecialRewardMarketplaceItems(): List<MarketplaceItemData>?

    suspend fun getRecommendedMarketplaceItems(): List<MarketplaceItemData>?

    suspend fun getActivityRewardMarketplaceItems(): List<MarketplaceItemData>?

    /** Exchanges [numberOfExchanges] of the offer [rewardId] for coins; the instances come back updated. */
    suspend fun postMarketplaceExchange(numberOfExchanges: Int, rewardId: String): MarketplaceInstancesData

    suspend fun getMarketplaceItemsList(): MarketplaceItemsListData

    /** The offers' categories, each once, sorted. */
    suspend fun getCategories(): List<String>
}
