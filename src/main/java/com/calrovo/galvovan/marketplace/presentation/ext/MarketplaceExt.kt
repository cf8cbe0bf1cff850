/*
 * Turns marketplace item data into display content and then into one flat list of adapter items
 * for the marketplace landing screen. MarketplaceItemsListData.toMarketplaceListContent maps each
 * of six section lists into MarketplaceContent, computing formatted dates, a remaining-time label
 * and any coin shortfall. MarketplaceListContent.asListItems then walks those sections in a fixed
 * order, and addMarketplaceItemsToItemList appends a header followed by either one carousel or a
 * run of divider-separated cards. Redeemed items go through a separate mapping that ignores the
 * coin balance and reads redemption history instead. Small helpers map enum values to strings, and
 * two top-level date formatters are shared by both mappings.
 */
package com.calrovo.galvovan.marketplace.presentation.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.util.DurationTillFutureDate
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.marketplace.interactor.ext.MarketplaceItemsListData
import com.calrovo.galvovan.marketplace.interactor.model.InstanceType
import com.calrovo.galvovan.marketplace.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.marketplace.presentation.R
import com.calrovo.galvovan.marketplace.presentation.landing.ActivityRewardCardItem
import com.calrovo.galvovan.marketplace.presentation.landing.CoinInsufficientRewardCardItem
import com.calrovo.galvovan.marketplace.presentation.landing.CoinRewardCardItem
import com.calrovo.galvovan.marketplace.presentation.landing.MarketplaceCarouselItem
import com.calrovo.galvovan.marketplace.presentation.landing.RedeemedActivityRewardCardItem
import com.calrovo.galvovan.marketplace.presentation.landing.RedeemedCoinRewardCardItem
import com.calrovo.galvovan.rewards.common.ui.model.MarketplaceSeeAllContentType
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderContent
import com.calrovo.galvovan.rewards.common.ui.model.RallyRewardsHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rewards.shared.interactor.models.ActivityType
import com.calrovo.galvovan.rewards.shared.presentation.ext.percentWith
import com.calrovo.galvovan.rewards.shared.presentation.views.DividerItem
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The order of the six calls below is the order sections appear on screen. Only the special
 * rewards section takes its title and message from the language content, so its header title is
 * null when that content is null.
 */
fun MarketplaceListContent.asListItems(
    resources: Resources,
    specialrewardsLanguageContent: SpecialRewardsLanguageContent?,
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit
): List<Item<*>> {

    // One list is shared by every section call, and each call appends to its end.
    val listItems = mutableListOf<Item<*>>()

    // This is the only call that passes headerMessage, and the header builder shows a message only
    // for this section type.
    addMarketplaceItemsToItemList(
        marketplaceContent = specialRewardsContent,
        seeAllContentType = MarketplaceSeeAllContentType.SPECIAL_REWARDS,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.see_all_deals),
        headerTitle = specialrewardsLanguageContent?.header,
        headerMessage = specialrewardsLanguageContent?.body,
        listItems = listItems
    )

    addMarketplaceItemsToItemList(
        marketplaceContent = recommendedRewardsContent,
        seeAllContentType = MarketplaceSeeAllContentType.RECOMMENDED_REWARDS,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.see_all_deals),
        headerTitle = resources.getString(R.string.recommended),
        listItems = listItems
    )

    addMarketplaceItemsToItemList(
        marketplaceContent = activityRewardsContent,
        seeAllContentType = MarketplaceSeeAllContentType.ACTIVITY_REWARDS,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.see_all_deals),
        headerTitle = resources.getString(R.string.activity_rewards),
        listItems = listItems
    )

    addMarketplaceItemsToItemList(
        marketplaceContent = newItemRewardsContent,
        seeAllContentType = MarketplaceSeeAllContentType.NEW_ITEMS,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.see_all_deals),
        headerTitle = resources.getString(R.string.new_items),
        listItems = listItems
    )

    addMarketplaceItemsToItemList(
        marketplaceContent = allItemRewardsContent,
        seeAllContentType = MarketplaceSeeAllContentType.ALL_ITEMS,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.see_all_deals),
        headerTitle = resources.getString(R.string.all_deals),
        listItems = listItems
    )

    addMarketplaceItemsToItemList(
        marketplaceContent = redeemedRewardsContent,
        seeAllContentType = MarketplaceSeeAllContentType.REDEEMED_REWARDS,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        onSeeAllClicked = onSeeAllClicked,
        seeAllContentDescription = resources.getString(R.string.see_all_deals),
        headerTitle = resources.getString(R.string.redeemed_discounts),
        listItems = listItems
    )

    return listItems
}

/**
 * Appends nothing when a section is null or empty. Otherwise it appends one header and then the
 * section's items into the caller's list.
 */
fun addMarketplaceItemsToItemList(
    marketplaceContent: List<MarketplaceContent>?,
    seeAllContentType: MarketplaceSeeAllContentType,
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
    seeAllContentDescription: String,
    headerTitle: String?,
    headerMessage: String? = null,
    listItems: MutableList<Item<*>>
) {
    // The See all flag is on only when the section is not NEW_ITEMS and has more than one item.
    // For example, ALL_ITEMS with one item gets a header without See all, while
    // RECOMMENDED_REWARDS with three items gets See all.
    marketplaceContent?.takeIf { it.isNotEmpty() }?.let { content ->
        listItems.add(
            RallyRewardsHeaderItem(
                RallyRewardsHeaderContent.MarketPlaceHeader(
                    title = headerTitle,
                    message = headerMessage,
                    showMessage = seeAllContentType == MarketplaceSeeAllContentType.SPECIAL_REWARDS,
                    type = seeAllContentType
                ),
                seeAllContentType != MarketplaceSeeAllContentType.NEW_ITEMS && marketplaceContent.size > 1,
                seeAllContentDescription,
                onSeeAllClicked
            )
        )

        // REDEEMED_REWARDS and ALL_ITEMS become vertical card lists. Every other type, for example
        // special, recommended, activity and new items, becomes a single carousel holding the
        // whole section.
        when (seeAllContentType) {
            MarketplaceSeeAllContentType.REDEEMED_REWARDS -> {
                listItems.addAll(
                    content.asRedeemedListItems(
                        onMarketplaceItemClicked,
                        seeAllContentType,
                    )
                )
            }
            MarketplaceSeeAllContentType.ALL_ITEMS -> {
                listItems.addAll(
                    content.asListItems(
                        onMarketplaceItemClicked,
                        seeAllContentType,
                    )
                )
            }
            else -> {
                // Adds exactly one item however many entries the section has, because the carousel
                // receives the full list.
                listItems.add(
                    content.toMarketplaceCarouselItem(
                        onMarketplaceItemClicked,
                        seeAllContentType,
                    )
                )
            }
        }
    }
}

/**
 * Wraps the whole list in one carousel item and passes along the click callback and section type.
 */
fun List<MarketplaceContent>.toMarketplaceCarouselItem(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): Item<*> {
    return MarketplaceCarouselItem(
        content = this,
        onMarketplaceItemClicked = onMarketplaceItemClicked,
        contentType = contentType
    )
}

fun List<MarketplaceContent>.asRedeemedListItems(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): List<Item<*>> {
    val listItems = mutableListOf<Item<*>>()
    // A divider goes before every card except the first, so n entries produce 2n - 1 items. For
    // example, three entries give card, divider, card, divider, card.
    forEachIndexed { index, content ->
        if (index != 0) {
            listItems.add(DividerItem())
        }
        listItems.add(
            content.asRedeemedListItem(
                onMarketplaceItemClicked,
                contentType,
                index
            )
        )
    }
    return listItems
}

/**
 * Picks the redeemed card by the item's own kind, not by the section. The card also receives its
 * position in the list.
 */
fun MarketplaceContent.asRedeemedListItem(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    contentType: MarketplaceSeeAllContentType,
    index: Int
): Item<*> {
    // this.contentType is the item's COIN or ACTIVITY kind, while the parameter contentType is the
    // section type passed into the card. The when has no else branch, so a new
    // MarketplaceContentType value will not compile until a case is added here and in asListItem.
    return when (this.contentType) {
        MarketplaceContentType.COIN -> RedeemedCoinRewardCardItem(
            this,
            onMarketplaceItemClicked,
            contentType,
            index
        )
        MarketplaceContentType.ACTIVITY -> RedeemedActivityRewardCardItem(
            this,
            onMarketplaceItemClicked,
            contentType,
            index
        )
    }
}

fun List<MarketplaceContent>.asListItems(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): List<Item<*>> {
    val listItems = mutableListOf<Item<*>>()
    // Uses the same divider rule as asRedeemedListItems, but these cards get no index.
    forEachIndexed { index, content ->
        if (index != 0) {
            listItems.add(DividerItem())
        }
        listItems.add(
            content.asListItem(
                onMarketplaceItemClicked,
                contentType
            )
        )
    }
    return listItems
}

/**
 * For coin items the card depends on showCoinInsufficient. Activity items always become an
 * ActivityRewardCardItem.
 */
fun MarketplaceContent.asListItem(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String?, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): Item<*> {
    return when (this.contentType) {
        MarketplaceContentType.COIN -> {
            // Set by the balance-aware toMarketplaceContent when the balance is below the required
            // coins, so the coin card shows the shortfall variant.
            if (showCoinInsufficient)
                CoinInsufficientRewardCardItem(
                    this,
                    onMarketplaceItemClicked,
                    contentType
                )
            else
                CoinRewardCardItem(
                    this,
                    onMarketplaceItemClicked,
                    contentType
                )
        }
        MarketplaceContentType.ACTIVITY -> ActivityRewardCardItem(
            this,
            onMarketplaceItemClicked,
            contentType
        )
    }
}

/**
 * Five sections are mapped against coinsBalance. The redeemed section uses the overload without a
 * balance, so it gets redemption-history fields but no shortfall data. A null source list stays
 * null, and asListItems then drops that section entirely.
 */
fun MarketplaceItemsListData.toMarketplaceListContent(
    coinsBalance: Int,
    resources: Resources
): MarketplaceListContent {
    return MarketplaceListContent(
        specialRewardsContent = this.specialRewardsMarketplaceItems?.toMarketplaceContents(coinsBalance, resources),
        recommendedRewardsContent = this.recommendedMarketplaceItems?.toMarketplaceContents(coinsBalance, resources),
        activityRewardsContent = this.activityMarketplaceItems?.toMarketplaceContents(coinsBalance, resources),
        newItemRewardsContent = this.newItemMarketplaceItems?.toMarketplaceContents(coinsBalance, resources),
        allItemRewardsContent = this.allItemMarketplaceItems?.toMarketplaceContents(coinsBalance, resources),
        redeemedRewardsContent = this.redeemedDiscountsMarketplaceItems?.toMarketplaceContents(resources)
    )
}

/**
 * Mapping for redeemed items. It takes no balance because these cards show history rather than
 * affordability.
 */
fun List<MarketplaceItemData>.toMarketplaceContents(
    resources: Resources
): List<MarketplaceContent> {
    return this.map { it.toMarketplaceContent(resources) }
}

/**
 * Dates from the redemption history use the short numeric formatter, while the item end date uses
 * the long month-name formatter.
 */
fun MarketplaceItemData.toMarketplaceContent(resources: Resources): MarketplaceContent {

    // A non-null transaction date is what turns on showRedeemedRewardDateLabel for redeemed cards.
    val transactionDateText = this.redemptionHistory?.transactionDate?.format(dateFormatter)

    val expiresOnDateText = this.redemptionHistory?.expiresOn?.format(dateFormatter)

    val endDate = this.endDate

    val endDateText = endDate?.format(expirationDateFormatter)

    // toDays truncates toward zero. An end date 36 hours ahead gives 1, and one 12 hours in the
    // past gives 0, so it still passes the window check below.
    val endsInDays =
        if (endDate != null) {
            Duration.between(LocalDateTime.now(), endDate).toDays().toInt()
        } else {
            null
        }

    // Remaining time is only shown when the item ends within the next 31 days
    var activityDurationText: String? = null
    // The window is 0 to 30 whole days. For example, 30 gets a label, while 31 or a negative value
    // leaves the label null.
    if (endsInDays != null && endsInDays >= 0 && endsInDays < 31) {
        activityDurationText = endDate?.getDurationTillFutureDate(resources)?.duration
    }

    // Redeemed content gets the discount code and both fulfillment URLs. Coin shortfall fields are
    // never set here.
    return MarketplaceContent(
        id = this.id,
        productName = this.productName,
        contentType = this.instanceType.toMarketplaceContentType(),
        details = this.details,
        requiredCoins = this.requiredCoins,
        showRedeemedRewardDateLabel = transactionDateText != null,
        showRequiredCoins = this.requiredCoins != null,
        showCodeUsageInstructions = this.codeUsageInstructions != null,
        showExpirationDate = endDateText != null,
        imgUrlMedium = this.images.medium,
        transactionId = this.redemptionHistory?.transactionId,
        redeemedRewardDateLabel = transactionDateText,
        expirationDate = endDateText,
        codeUsageInstructions = this.codeUsageInstructions,
        coinsSpent = this.redemptionHistory?.coinsSpent,
        numberOfExchanges = this.redemptionHistory?.numberOfExchanges,
        numberOfExchangesLeftForUser = this.numberOfExchangesLeftForUser,
        discountCode = this.redemptionHistory?.discountCodeAndUrlData?.code,
        redemptionHistoryFulfillmentUrl = this.redemptionHistory?.discountCodeAndUrlData?.fulfillmentUrl,
        displayDataFulfillmentUrl = this.fulfillmentUrl,
        redeemedExpirationDate = expiresOnDateText,
        canParticipate = this.canParticipate,
        legalTermsUrl = this.legalTermsUrl,
        legalText = this.legalText,
        endDate = endDate,
        activityRewardExpirationLabelText = activityDurationText
    )
}

/**
 * Balance-aware list mapping used for every section except redeemed rewards.
 */
fun List<MarketplaceItemData>.toMarketplaceContents(
    coinsBalance: Int,
    resources: Resources
): List<MarketplaceContent> {
    return this.map { it.toMarketplaceContent(coinsBalance, resources) }
}

/**
 * Builds content for the browsing sections. It adds the time-left label with its content
 * description, and the coin shortfall values that asListItem and the coin cards read.
 */
fun MarketplaceItemData.toMarketplaceContent(
    coinsBalance: Int,
    resources: Resources
): MarketplaceContent {

    val endDate = this.endDate

    val endDateText = endDate?.format(expirationDateFormatter)

    val endsInDays =
        if (endDate != null) {
            Duration.between(LocalDateTime.now(), endDate).toDays().toInt()
        } else {
            null
        }

    // Remaining time is only shown when the item ends within the next 31 days
    var activityDuration: DurationTillFutureDate? = null
    var activityDurationContentDescription: String? = null
    // Uses the same 0 to 30 day window as the redeemed mapping. It also builds the
    // x_time_left_to_redeem string from the duration's content description.
    if (endsInDays != null && endsInDays >= 0 && endsInDays < 31) {
        activityDuration = this.endDate?.getDurationTillFutureDate(resources)
        activityDurationContentDescription =
            activityDuration?.let { resources.getString(R.string.x_time_left_to_redeem, it.durationContentDescription) }
    }

    // These defaults stand when requiredCoins is null or the balance covers the cost, so such
    // cards report no shortfall.
    var requiredCoinsLeftForRedemption = 0
    var requiredCoinsPercentageForRedemption = 0
    var showCoinInsufficient = false
    var coinInsufficientContentDescription: String? = null
    val requiredCoins = this.requiredCoins
    // The comparison is strict. With requiredCoins 500 and a balance of 200, the card is
    // insufficient with 300 coins left, and the percentage comes from percentWith. A balance of
    // exactly 500 is not insufficient and leaves 0. The content description is built whenever
    // requiredCoins is set, even when the remaining count is 0.
    if (requiredCoins != null) {
        showCoinInsufficient = coinsBalance < requiredCoins
        if (showCoinInsufficient) {
            requiredCoinsLeftForRedemption = requiredCoins - coinsBalance
            requiredCoinsPercentageForRedemption = coinsBalance.percentWith(requiredCoins)
        }
        coinInsufficientContentDescription =
            resources.getString(R.string.coin_insufficient_content_description, requiredCoinsLeftForRedemption)
    }

    // daysLeftToExpiration carries the raw day count, which can be negative or above 30. The
    // expiration label only appears inside the window, because showActivityRewardExpirationLabel
    // follows the duration text.
    return MarketplaceContent(
        id = this.id,
        productName = this.productName,
        contentType = this.instanceType.toMarketplaceContentType(),
        details = this.details,
        requiredCoins = this.requiredCoins,
        showCoinInsufficient = showCoinInsufficient,
        showRequiredCoins = this.requiredCoins != null,
        showCodeUsageInstructions = this.codeUsageInstructions != null,
        showExpirationDate = endDateText != null,
        remainingCoins = requiredCoinsLeftForRedemption,
        remainingCoinsPercentage = requiredCoinsPercentageForRedemption,
        imgUrlMedium = this.images.medium,
        expirationDate = endDateText,
        codeUsageInstructions = this.codeUsageInstructions,
        numberOfExchangesLeftForUser = this.numberOfExchangesLeftForUser,
        activityTypeUIText = this.activityTypeUIText,
        activityCtaLink = this.activityCtaLink,
        activityCtaText = this.activityCtaText,
        canParticipate = this.canParticipate,
        daysLeftToExpiration = endsInDays,
        legalTermsUrl = this.legalTermsUrl,
        legalText = this.legalText,
        endDate = endDate,
        showActivityRewardExpirationLabel = activityDuration?.duration != null,
        activityRewardExpirationLabelText = activityDuration?.duration,
        activityRewardExpirationContentDescription = activityDurationContentDescription,
        coinInsufficientCardContentDescription = coinInsufficientContentDescription
    )
}

/**
 * Only COIN_BASED maps to COIN. Every other instance type falls into ACTIVITY, including any value
 * added later.
 */
fun InstanceType.toMarketplaceContentType(): MarketplaceContentType {
    return when (this) {
        InstanceType.COIN_BASED -> MarketplaceContentType.COIN
        else -> MarketplaceContentType.ACTIVITY
    }
}

/**
 * Returns null for any activity type not listed, so callers must handle a missing completion text.
 */
fun ActivityType.getActivityCompletionText(resources: Resources): String? {
    return when (this) {
        ActivityType.SURVEY_COMPLETION -> resources.getString(R.string.completing_survey)
        ActivityType.REGISTRATION_COMPLETION -> resources.getString(R.string.completing_registration)
        ActivityType.CHALLENGE_MILESTONE_REACHED -> resources.getString(R.string.completing_challenge)
        ActivityType.MISSION_COMPLETION -> resources.getString(R.string.completing_mission)
        ActivityType.MISSION_WEEK_COMPLETION -> resources.getString(R.string.completing_weekly_mission)
        ActivityType.LOGIN -> resources.getString(R.string.completing_login)
        else -> null
    }
}

/**
 * NEW_ITEMS and any other unlisted type get null, so no analytics page name is produced for them.
 */
fun MarketplaceSeeAllContentType.toMarketplaceAnalyticsPageName(): String? {
    return when (this) {
        MarketplaceSeeAllContentType.REDEEMED_REWARDS -> "MarketplaceRedeemedDiscountsGallery"
        MarketplaceSeeAllContentType.ALL_ITEMS -> "MarketplaceAllItemsGallery"
        MarketplaceSeeAllContentType.ACTIVITY_REWARDS -> "MarketplaceActivityRewardsGallery"
        MarketplaceSeeAllContentType.RECOMMENDED_REWARDS -> "MarketplaceRecommendedGallery"
        MarketplaceSeeAllContentType.SPECIAL_REWARDS -> "MarketplaceSpecialRewardsGallery"
        else -> null
    }
}

/**
 * Covers the same five types as the analytics names, prefixed with a fixed constant. Unlisted
 * types get an empty string rather than null.
 */
fun MarketplaceSeeAllContentType.toViewTag(): String {
    return when (this) {
        MarketplaceSeeAllContentType.REDEEMED_REWARDS -> "examplehealth:example app:rewards:MarketplaceRedeemedDiscountsGallery"
        MarketplaceSeeAllContentType.ALL_ITEMS -> "examplehealth:example app:rewards:MarketplaceAllItemsGallery"
        MarketplaceSeeAllContentType.ACTIVITY_REWARDS -> "examplehealth:example app:rewards:MarketplaceActivityRewardsGallery"
        MarketplaceSeeAllContentType.RECOMMENDED_REWARDS -> "examplehealth:example app:rewards:MarketplaceRecommendedGallery"
        MarketplaceSeeAllContentType.SPECIAL_REWARDS -> "examplehealth:example app:rewards:MarketplaceSpecialRewardsGallery"
        else -> ""
    }
}

/**
 * Short numeric format used for redeemed dates: transaction date and expiry from redemption
 * history.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")
/**
 * MMMM prints the full month name. Both formatters come from ofPattern without a locale, so they
 * take the default locale at the moment they are created, once for the whole file.
 */
private val expirationDateFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")
