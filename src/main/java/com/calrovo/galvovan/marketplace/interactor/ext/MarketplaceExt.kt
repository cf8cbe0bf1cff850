/*
 * Converts marketplace network responses into interactor models and filters the resulting item
 * lists. toInteractorModel maps each available item through toMarketplaceItemData. That function
 * resolves the status, activity and instance types and flattens the display data. Its private
 * helpers keep only the first redemption record, the first discount code and the first URL for
 * each image size. withFilters then narrows a possibly null item list by coin limit and selected
 * categories.
 */
package com.calrovo.galvovan.marketplace.interactor.ext

import com.calrovo.galvovan.marketplace.interactor.model.DiscountCodeAndUrlData
import com.calrovo.galvovan.marketplace.interactor.model.ImageData
import com.calrovo.galvovan.marketplace.interactor.model.InstanceStatus
import com.calrovo.galvovan.marketplace.interactor.model.InstanceType
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceFilterRequestData
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceInstancesData
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.marketplace.interactor.model.RedemptionInfoData
import com.calrovo.galvovan.rewards.network.model.Category
import com.calrovo.galvovan.rewards.network.model.DiscountCodeAndUrl
import com.calrovo.galvovan.network.model.Image
import com.calrovo.galvovan.network.model.ImageType
import com.calrovo.galvovan.rewards.network.model.MarketplaceInstancesResponse
import com.calrovo.galvovan.rewards.network.model.MarketplaceItemResponse
import com.calrovo.galvovan.rewards.network.model.RedemptionInfo
import com.calrovo.galvovan.rewards.shared.interactor.models.ActivityType

/**
 * The item list comes out null, not empty, when itemsWithCount or its availableItems is null.
 */
fun MarketplaceInstancesResponse.toInteractorModel(): MarketplaceInstancesData {
    return MarketplaceInstancesData(
        this.optInfo.optedIn,
        this.itemsWithCount?.availableItems?.map { it.toMarketplaceItemData() }
    )
}

fun MarketplaceItemResponse.toMarketplaceItemData(): MarketplaceItemData {
    // Mission links with a specific activity point straight to that mission's details
    val ctaLink = if (activityCtaLink?.startsWith("/missions") == true && specificActivityId != null) {
        "/missions/details/$specificActivityId"
    } else {
        // Any other link passes through unchanged, including a null link and a mission link
        // without specificActivityId; with "/missions/list" and id 42 the result is
        // "/missions/details/42".
        activityCtaLink
    }

    return MarketplaceItemData(
        id,
        InstanceStatus.getInstanceStatus(status),
        startDate,
        endDate,
        isFeatured,
        isRecommended,
        isSpecialReward,
        canParticipate,
        ActivityType.getActivityType(activityType),
        InstanceType.getInstanceType(instanceType),
        requiredCoins,
        displayData.images.toImageData(),
        displayData.categories.toCategoryNames(),
        hideFromUI,
        perUserMax,
        numberOfExchangesLeftForUser,
        displayData.productName,
        displayData.details,
        displayData.fulfillmentUrl,
        displayData.codeUsageInstructions,
        redemptionHistory?.toRedemptionInfoData(),
        activityTypeUIText,
        ctaLink,
        activityCtaText,
        displayData.legal?.legalTermsUrl,
        displayData.legal?.legalText
    )
}

private fun List<Category>.toCategoryNames(): List<String> {
    return this.map { it.name }
}

private fun List<RedemptionInfo>.toRedemptionInfoData(): RedemptionInfoData? {
    // A null history and an empty history both end up as null in the item; when there are several
    // entries, only the first is converted.
    if (this.isEmpty()) return null

    return RedemptionInfoData(
        this[0].transactionDate,
        this[0].transactionId,
        this[0].numberOfExchanges,
        this[0].expiresOn,
        this[0].coinsSpent,
        this[0].discountCodesAndUrls?.toDiscountCodeAndUrlData()
    )
}

private fun List<DiscountCodeAndUrl>.toDiscountCodeAndUrlData(): DiscountCodeAndUrlData? {
    // Follows the same rule as the redemption history: an empty list gives null, otherwise only
    // the first code and its URL are kept.
    if (this.isEmpty()) return null

    return DiscountCodeAndUrlData(
        this[0].code,
        this[0].fulfillmentUrl
    )
}

/**
 * Images without URLs are skipped and only the first URL of each is used; a later image of the
 * same type overwrites an earlier one, and sizes that never appear stay null.
 */
private fun List<Image>.toImageData(): ImageData {
    var p60 : String? = null
    var p540 : String? = null
    var p1080 : String? = null
    this.forEach {
        if(it.imageUrls.isNotEmpty()) {
            when(it.imageType) {
                ImageType.P60 -> p60 = it.imageUrls[0]
                ImageType.P540 -> p540 = it.imageUrls[0]
                ImageType.P1080 -> p1080 = it.imageUrls[0]
                else -> { /* Intentionally ignored */ }
            }
        }
    }
    return ImageData(p60, p540, p1080)
}


/**
 * A null receiver yields null, and the items that remain keep their order.
 */
fun List<MarketplaceItemData>?.withFilters(filterRequestData: MarketplaceFilterRequestData) = this?.filter {
    return@filter when (it.instanceType) {
        // Coin-based items need a non-null cost strictly below coinValue: with coinValue 100, a
        // cost of 99 passes but 100 fails; other instance types skip the coin check.
        InstanceType.COIN_BASED -> {
            val requiredCoins = it.requiredCoins
            requiredCoins != null && requiredCoins < filterRequestData.coinValue && it.isContainCategory(filterRequestData)
        }
        else -> it.isContainCategory(filterRequestData)
    }
}

private fun MarketplaceItemData.isContainCategory(filterRequestData: MarketplaceFilterRequestData) : Boolean {
    // An empty category selection matches every item; otherwise a single shared category name is
    // enough.
    return if(filterRequestData.categories.isNotEmpty()) this.categories.any{ filterRequestData.categories.contains(it)} else true
}
