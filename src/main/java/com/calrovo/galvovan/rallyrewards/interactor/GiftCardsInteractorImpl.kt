/*
 * Serves gift-card data for the rewards feature by calling RallyRewardsService inside
 * withInteractorContext and mapping network models to interactor models. Brand queries all start
 * from getGiftCardBrandsData, which alone passes CacheOptions keyed by BRAND_CACHE. The physical
 * and digital lists, categories, single-brand lookup and order responses are built from that brand
 * list by filtering, sorting or mapping. Account calls attach an EligibilityIdHeader built from
 * appInfo.isUhc.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.CacheOptions
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.interceptor.EligibilityIdHeader
import com.calrovo.galvovan.rallyrewards.interactor.ext.toInteractorModel
import com.calrovo.galvovan.rallyrewards.interactor.ext.toNetworkModel
import com.calrovo.galvovan.rallyrewards.interactor.ext.withFilters
import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import com.calrovo.galvovan.rallyrewards.interactor.model.FilterRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardBrandsData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardListData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.GiftCardOrderResponseData
import com.calrovo.galvovan.rallyrewards.interactor.model.RedeemedGiftCardData
import com.calrovo.galvovan.rallyrewards.interactor.model.UserAddressesData
import com.calrovo.galvovan.rewards.network.RallyRewardsService

class GiftCardsInteractorImpl(
    private val rallyRewardsService: RallyRewardsService,
    private val appInfo: AppInfo
) : GiftCardsInteractor {

    /**
     * Every brand-derived method funnels through here, so a change to this mapping reaches them
     * all.
     */
    override suspend fun getGiftCardBrandsData(isChoiceRewards: Boolean): GiftCardBrandsData =
        withInteractorContext(CacheOptions(BRAND_CACHE)) {
            val networkGiftCardBrands = rallyRewardsService.getGiftCardBrands(isChoiceRewards)
            networkGiftCardBrands.toInteractorModel()
        }

    /**
     * Calls without an isChoiceRewards argument, so it relies on that parameter's default. Returns
     * null when brands is null or no brandId matches, and the first match when ids repeat.
     */
    override suspend fun getGiftCardBrandData(brandId: String): BrandData? =
        getGiftCardBrandsData().brands?.find { it.brandId == brandId }

    override suspend fun postGiftCardOrder(
        giftCardOrderRequestData: GiftCardOrderRequestData
    ): GiftCardOrderResponseData = withInteractorContext {
        // The order is posted before the brand list is fetched for the mapping, so a failed brand
        // fetch still leaves the order sent.
        val networkGiftCardOrderRequest = rallyRewardsService.postGiftCardOrder(
            giftCardOrderRequestData.toNetworkModel(),
            eligibilityIdHeader = EligibilityIdHeader(appInfo.isUhc)
        ).toInteractorModel(getGiftCardBrandsData().brands)

        networkGiftCardOrderRequest
    }

    override suspend fun getUserAddressesData(eligibilityId: String) = withInteractorContext {
        // The eligibilityId is sent only for UHC apps and is null otherwise, while the header is
        // built in both cases.
        rallyRewardsService.getUserAddresses(
            eligibilityId = if (appInfo.isUhc) eligibilityId else null,
            EligibilityIdHeader(appInfo.isUhc)
        ).toInteractorModel()
    }

    override suspend fun getRedeemedGiftCardsData() = withInteractorContext {
            // Asks for one page at offset 0 of up to 1000 items, passed as strings. The result is
            // sorted newest first, and entries with a null timestamp end up last.
            rallyRewardsService.getRedeemedGiftCards(
                offset = "0",
                count = "1000",
                eligibilityIdHeader = EligibilityIdHeader(appInfo.isUhc)
            ).toInteractorModel().sortedByDescending { it.giftCardInfo?.timestamp }
    }

    /**
     * A preview with at most three items per list, so a list of two stays at two. The three
     * lookups run one after another.
     */
    override suspend fun getGiftCardsList(): GiftCardListData = withInteractorContext {
        GiftCardListData(
            digitalGiftCards = getDigitalGiftCardsList().brands?.take(3),
            physicalGiftCards = getPhysicalGiftCardsList().brands?.take(3),
            redeemedGiftCards = getRedeemedGiftCardsData().take(3)
        )
    }

    override suspend fun getPhysicalGiftCardsList(isChoiceRewards: Boolean): GiftCardBrandsData =
        withInteractorContext {
            // Keeps physical brands sorted by displayName, and brands stays null when the source
            // list is null.
            GiftCardBrandsData(
                brands = getGiftCardBrandsData(isChoiceRewards).brands?.filter { it.isPhysical }?.sortedBy { it.displayName }
            )
        }

    override suspend fun getDigitalGiftCardsList(isChoiceRewards: Boolean): GiftCardBrandsData =
        withInteractorContext {
            GiftCardBrandsData(
                brands = getGiftCardBrandsData(isChoiceRewards).brands?.filter { !it.isPhysical }?.sortedBy { it.displayName }
            )
        }

    override suspend fun getDigitalGiftCardsList(
        filterRequestData: FilterRequestData, isChoiceRewards: Boolean
    ): GiftCardBrandsData =
        withInteractorContext {
            // Filters run after the digital split and sort, so the filtered result keeps
            // displayName order.
            getDigitalGiftCardsList(isChoiceRewards).withFilters(filterRequestData)
        }

    override suspend fun getPhysicalGiftCardsList(
        filterRequestData: FilterRequestData,
        isChoiceRewards: Boolean
    ): GiftCardBrandsData = withInteractorContext {
        getPhysicalGiftCardsList(isChoiceRewards).withFilters(filterRequestData)
    }

    override suspend fun getCategories(isChoiceRewards: Boolean) = withInteractorContext {
        // A null brand list gives an empty set. Otherwise categories are flattened, deduplicated
        // and sorted, and toSet keeps that sorted order.
        getGiftCardBrandsData(isChoiceRewards).brands
            .orEmpty()
            .map { it.categories }
            .flatten()
            .distinct()
            .sorted()
            .toSet()
    }

    companion object {
        /**
         * Cache key used only by getGiftCardBrandsData.
         */
        const val BRAND_CACHE = "GET_BRANDS_CACHE"
    }

}
