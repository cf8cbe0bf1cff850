/*
 * Declares the suspending gift-card operations: listing digital and physical cards with or without
 * a filter, looking up brands, addresses and categories, placing an order and reading redeemed
 * cards. Every call is suspend, so each must run inside a coroutine.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import com.calrovo.galvovan.rallyrewards.interactor.model.FilterRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardBrandsData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardListData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderResponseData
import com.calrovo.galvovan.rallyrewards.interactor.model.RedeemedGiftCardData
import com.calrovo.galvovan.rallyrewards.interactor.model.UserAddressesData

interface GiftCardsInteractor: Interactor {
    /**
     * Each isChoiceRewards parameter defaults to false, so callers that omit it pass false.
     */
    suspend fun getDigitalGiftCardsList(isChoiceRewards: Boolean = false): GiftCardBrandsData
    suspend fun getPhysicalGiftCardsList(isChoiceRewards: Boolean = false): GiftCardBrandsData
    /**
     * Overload of the digital list that adds filter criteria; passing a FilterRequestData selects
     * this one over the unfiltered version.
     */
    suspend fun getDigitalGiftCardsList(
        filterRequestData: FilterRequestData,
        isChoiceRewards: Boolean = false
    ): GiftCardBrandsData

    suspend fun getPhysicalGiftCardsList(
        filterRequestData: FilterRequestData,
        isChoiceRewards: Boolean = false
    ): GiftCardBrandsData

    suspend fun getGiftCardBrandsData(isChoiceRewards: Boolean = false): GiftCardBrandsData
    /**
     * The only lookup here with a nullable result, so callers must handle a brand that is not
     * returned.
     */
    suspend fun getGiftCardBrandData(brandId: String): BrandData?
    suspend fun getUserAddressesData(eligibilityId: String): UserAddressesData
    suspend fun getGiftCardsList(): GiftCardListData
    suspend fun postGiftCardOrder(giftCardOrderRequestData: GiftCardOrderRequestData): GiftCardOrderResponseData
    suspend fun getRedeemedGiftCardsData(): List<RedeemedGiftCardData>
    /**
     * Returned as a Set, so the result holds no duplicate category names.
     */
    suspend fun getCategories(isChoiceRewards: Boolean = false): Set<String>
}
