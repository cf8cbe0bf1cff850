/*
 * Declares the marketplace operations as suspend functions. They cover posting an opt-in flag,
 * reading categories as a set, and listing items all together or as recommended, special-reward or
 * activity-reward groups. They also cover looking up one item by offer id and reading all
 * instances and the history.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.ext.MarketplaceItemsListData
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceAllInstancesData
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceItemData

interface MarketplaceInteractor : Interactor {
    suspend fun postMarketplaceOptInStatus(optInStatus: Boolean)
    suspend fun getCategories(): Set<String>
    suspend fun getMarketplaceItemsList(): MarketplaceItemsListData
    suspend fun getRecommendedMarketplaceItems(): List<MarketplaceItemData>
    suspend fun getSpecialRewardMarketplaceItems(): List<MarketplaceItemData>
    suspend fun getActivityRewardMarketplaceItems(): List<MarketplaceItemData>
    suspend fun getMarketplaceItemData(offerId: String): MarketplaceItemData
    suspend fun getMarketplaceAllInstances(): MarketplaceAllInstancesData
    suspend fun getMarketplaceAllHistoryInstances(): List<MarketplaceItemData>
    /**
     * An exchange takes a price and an offer id, and it returns the full all-instances data rather
     * than a single item.
     */
    suspend fun postMarketplaceExchange(price: Int, offerId: String): MarketplaceAllInstancesData
    /**
     * A redeemed item is looked up by both its order id and its line-item id, not by its offer id.
     */
    suspend fun getRedeemedMarketplaceItemData(
        orderId: String,
        lineItemId:
        String
    ): MarketplaceItemData
}
