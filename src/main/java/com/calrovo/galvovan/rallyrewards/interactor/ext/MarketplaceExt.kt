/*
 * Turns marketplace network responses into interactor item data and filters the resulting list.
 * The instances response is unwrapped to its available items. Each item is flattened into one
 * MarketplaceItemData: display data, legal fields, category names, images and redemption history
 * are pulled up. Status, activity and instance types are resolved through lookup functions on the
 * interactor types, and java.time dates are converted to ThreeTen ones. withFilters then works on
 * that mapped list, applying a coin ceiling only to coin-based items and a category match to all
 * of them.
 */
package com.calrovo.galvovan.rallyrewards.interactor.ext

import com.calrovo.galvovan.rewards.network.model.Category
import com.calrovo.galvovan.rewards.network.model.DiscountCodeAndUrl
import com.calrovo.galvovan.network.model.Image
import com.calrovo.galvovan.network.model.ImageType
import com.calrovo.galvovan.rewards.network.model.MarketplaceInstancesResponse
import com.calrovo.galvovan.rewards.network.model.MarketplaceItemResponse
import com.calrovo.galvovan.rewards.network.model.RedemptionInfo
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityType
import com.calrovo.galvovan.rallyrewards.interactor.model.DiscountCodeAndUrlData
import com.calrovo.galvovan.rallyrewards.interactor.model.ImageData
import com.calrovo.galvovan.rallyrewards.interactor.model.InstanceStatus
import com.calrovo.galvovan.rallyrewards.interactor.model.InstanceType
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceAllInstancesData
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceFilterRequestData
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.rallyrewards.interactor.model.RedemptionInfoData

fun MarketplaceInstancesResponse.toInteractorModel(): MarketplaceAllInstancesData {
    // A missing itemsWithCount and a missing availableItems list both give null here, not an empty
    // list.
    return MarketplaceAllInstancesData(
        optInInfo = optInfo.optedIn,
        marketplaceItems = this.itemsWithCount?.availableItems.asMarketplaceItemDataList(),
    )
}

/**
 * Null in gives null out; every item is mapped, and hideFromUI is only copied, not used to drop
 * anything.
 */
fun List<MarketplaceItemResponse>?.asMarketplaceItemDataList(): List<MarketplaceItemData>? {
    return this?.map {
        MarketplaceItemData(
            id = it.id,
            status = InstanceStatus.getInstanceStatus(it.status),
            startDate = it.startDate.toThreeTen(),
            endDate = it.endDate?.toThreeTen(),
            isFeatured = it.isFeatured,
            isRecommended = it.isRecommended,
            isSpecialReward = it.isSpecialReward,
            canParticipate = it.canParticipate,
            activityType = ActivityType.getActivityType(it.activityType),
            instanceType = InstanceType.getInstanceType(it.instanceType),
            hideFromUI = it.hideFromUI,
            perUserMax = it.perUserMax,
            productName = it.displayData.productName,
            details = it.displayData.details,
            requiredCoins = it.requiredCoins,
            images = it.displayData.images.toImageData(),
            redemptionHistory = it.redemptionHistory?.toRedemptionInfoData(),
            activityTypeUIText = it.activityTypeUIText,
            activityCtaLink = it.activityCtaLink,
            activityCtaText = it.activityCtaText,
            fulfillmentUrl = it.displayData.fulfillmentUrl,
            codeUsageInstructions = it.displayData.codeUsageInstructions,
            categories = it.displayData.categories.toInteractorModel(),
            legalTermsUrl = it.displayData.legal?.legalTermsUrl,
            legalText = it.displayData.legal?.legalText
        )
    }
}

private fun List<Category>.toInteractorModel(): List<String> {
    return this.map { it.name }
}

// Only the first redemption entry is mapped
private fun List<RedemptionInfo>.toRedemptionInfoData(): RedemptionInfoData? {
    // An empty history yields null rather than an entry with no data, matching the null the
    // caller's safe call gives for a missing history.
    return if (isEmpty()) null else this[0].let {
        RedemptionInfoData(
            transactionDate = it.transactionDate.toThreeTen(),
            transactionId = it.transactionId,
            numberOfExchanges = it.numberOfExchanges,
            expiresOn = it.expiresOn?.toThreeTen(),
            coinsSpent = it.coinsSpent,
            discountCodeAndUrlData = it.discountCodesAndUrls?.toDiscountCodeAndUrlData()
        )
    }
}

private fun List<DiscountCodeAndUrl>?.toDiscountCodeAndUrlData(): DiscountCodeAndUrlData? {
    // Null and empty both give null; as with the history, only the first code and its URL are
    // kept.
    return if (isNullOrEmpty()) null else this[0].let {
        DiscountCodeAndUrlData(it.code, it.fulfillmentUrl)
    }
}

// Takes the first url of each supported size; later images of the same size win
private fun List<Image>.toImageData(): ImageData {
    // Each size stays null when no image of that type has a URL, so ImageData can carry any mix of
    // null sizes.
    var p60: String? = null
    var p540: String? = null
    var p1080: String? = null
    this.forEach {
        // Images with an empty URL list are skipped, so they never overwrite an earlier URL and
        // the [0] access cannot throw.
        if (it.imageUrls.isNotEmpty()) {
            // Other image types are ignored. For example, a P60 image with urls [a, b] followed by
            // a P60 image with [c] gives small = c.
            when (it.imageType) {
                ImageType.P60 -> p60 = it.imageUrls[0]
                ImageType.P540 -> p540 = it.imageUrls[0]
                ImageType.P1080 -> p1080 = it.imageUrls[0]
                else -> Unit
            }
        }
    }

    return ImageData(
        small = p60,
        medium = p540,
        large = p1080
    )
}

// The network models carry java.time dates, the marketplace data keeps the ThreeTen backport ones
private fun java.time.LocalDateTime.toThreeTen(): org.threeten.bp.LocalDateTime =
    org.threeten.bp.LocalDateTime.of(year, monthValue, dayOfMonth, hour, minute, second, nano)

/**
 * A null list gives null. For example, with coinValue 100, a coin-based item needing 100 coins is
 * dropped because the comparison is strict, while one needing 99 stays if its categories match.
 */
fun List<MarketplaceItemData>?.withFilters(filterRequestData: MarketplaceFilterRequestData): List<MarketplaceItemData>? {
    return this?.filter { item ->
        when (item.instanceType) {
            InstanceType.COIN_BASED -> {
                // A coin-based item with no required coin count is always excluded, whatever its
                // categories.
                item.requiredCoins?.let { itemCoin ->
                    itemCoin < filterRequestData.coinValue && isContainCategory(item, filterRequestData)
                } ?: false
            }
            else -> isContainCategory(item, filterRequestData)
        }
    }
}

private fun isContainCategory(
    item: MarketplaceItemData,
    filterRequestData: MarketplaceFilterRequestData
): Boolean {
    // An empty category request means no category restriction, so every item passes this check.
    if (filterRequestData.categories.isEmpty()) {
        return true
    }
    // Otherwise an item passes when it shares at least one category name with the request, and an
    // item without categories fails. For example, a request for [Food, Travel] keeps an item
    // tagged [Travel].
    return if (!item.categories.isNullOrEmpty()) {
        filterRequestData.categories.any { item.categories.contains(it) }
    } else {
        false
    }
}
