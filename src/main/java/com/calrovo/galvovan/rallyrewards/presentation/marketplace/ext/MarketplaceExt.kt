/*
 * Turns the interactor's marketplace data into UI content models, and those models into
 * RecyclerView items for the marketplace landing screen. MarketplaceItemsListData goes through
 * toMarketplaceListContent, which needs the user's coin balance and Resources, to become a
 * MarketplaceListContent. MarketplaceListContent.asListItems then appends a header, followed by
 * either a carousel or a divided list of cards, for each section that has items. There are two
 * toMarketplaceContent overloads: one for redeemed items, which reads redemption history, and one
 * for available items, which works out the coin shortage and the expiry countdown. Small mappers
 * cover the content type, the activity completion text and the analytics page names.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.ext

import android.content.res.Resources
import com.calrovo.galvovan.common.ui.recyclerview.Item
import com.calrovo.galvovan.common.ui.util.getDurationTillFutureDate
import com.calrovo.galvovan.rallyrewards.interactor.ext.MarketplaceItemsListData
import com.calrovo.galvovan.rallyrewards.interactor.model.ActivityType
import com.calrovo.galvovan.rallyrewards.interactor.model.InstanceType
import com.calrovo.galvovan.rallyrewards.interactor.model.MarketplaceItemData
import com.calrovo.galvovan.rallyrewards.presentation.DividerItem
import com.calrovo.galvovan.rallyrewards.presentation.R
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderContent
import com.calrovo.galvovan.rallyrewards.presentation.common.RallyRewardsHeaderItem
import com.calrovo.galvovan.rallyrewards.presentation.common.SpecialRewardsLanguageContent
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.ActivityRewardCardItem
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.CoinInsufficientRewardCardItem
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.CoinRewardCardItem
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.MarketplaceCarouselItem
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.RedeemedActivityRewardCardItem
import com.calrovo.galvovan.rallyrewards.presentation.marketplace.landing.RedeemedCoinRewardCardItem
import com.calrovo.galvovan.rewards.shared.presentation.ext.percentWith
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Two-digit month, day and year separated by slashes; used for the redeemed date and the
 * discount-code expiry date.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yy")

/**
 * Full month name, two-digit day and four-digit year, for the item's end date; without an explicit
 * locale, month names follow the default locale.
 */
private val expirationDateFormatter = DateTimeFormatter.ofPattern("MMMM dd, yyyy")

/**
 * Sections are appended in the order of these calls, and that order is the order on screen. Only
 * the special section takes its label and title from the language content; if that content is
 * null, both header texts are null. The other sections use string resources as labels and have no
 * title.
 */
fun MarketplaceListContent.asListItems(
    resources: Resources,
    content: SpecialRewardsLanguageContent?,
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
) =
    mutableListOf<Item>().apply {
        // Every call shares this list through listItems, so each section is added after the ones
        // before it.
        addMarketplaceItemsToItemList(
            list = specialRewardsContent,
            seeAllContentType = MarketplaceSeeAllContentType.SPECIAL_REWARDS,
            onMarketplaceItemClicked = onMarketplaceItemClicked,
            onSeeAllClicked = onSeeAllClicked,
            labelText = content?.header,
            titleText = content?.body,
            listItems = this
        )
        addMarketplaceItemsToItemList(
            list = recommendedRewardsContent,
            seeAllContentType = MarketplaceSeeAllContentType.RECOMMENDED_REWARDS,
            onMarketplaceItemClicked = onMarketplaceItemClicked,
            onSeeAllClicked = onSeeAllClicked,
            labelText = resources.getString(R.string.recommended),
            listItems = this
        )
        addMarketplaceItemsToItemList(
            list = activityRewardsContent,
            seeAllContentType = MarketplaceSeeAllContentType.ACTIVITY_REWARDS,
            onMarketplaceItemClicked = onMarketplaceItemClicked,
            onSeeAllClicked = onSeeAllClicked,
            labelText = resources.getString(R.string.activity_rewards),
            listItems = this
        )
        addMarketplaceItemsToItemList(
            list = newItemRewardsContent,
            seeAllContentType = MarketplaceSeeAllContentType.NEW_ITEMS,
            onMarketplaceItemClicked = onMarketplaceItemClicked,
            onSeeAllClicked = onSeeAllClicked,
            labelText = resources.getString(R.string.new_items),
            listItems = this
        )
        addMarketplaceItemsToItemList(
            list = allItemRewardsContent,
            seeAllContentType = MarketplaceSeeAllContentType.ALL_ITEMS,
            onMarketplaceItemClicked = onMarketplaceItemClicked,
            onSeeAllClicked = onSeeAllClicked,
            labelText = resources.getString(R.string.all_deals),
            listItems = this
        )
        addMarketplaceItemsToItemList(
            list = redeemedRewardsContent,
            seeAllContentType = MarketplaceSeeAllContentType.REDEEMED_REWARDS,
            onMarketplaceItemClicked = onMarketplaceItemClicked,
            onSeeAllClicked = onSeeAllClicked,
            labelText = resources.getString(R.string.redeemed_discounts),
            listItems = this
        )
    }

/**
 * Adds one section to listItems in place. A null or empty list adds nothing, not even a header, so
 * missing sections simply disappear from the screen.
 */
fun addMarketplaceItemsToItemList(
    list: List<MarketplaceContent>?,
    seeAllContentType: MarketplaceSeeAllContentType,
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    onSeeAllClicked: (RallyRewardsHeaderContent) -> Unit,
    labelText: String?,
    titleText: String? = null,
    listItems: MutableList<Item>,
) {
    // The "see all" link appears only when the section has more than one item and is not
    // NEW_ITEMS. For example, a recommended section with 1 item gets a header with no link, and
    // one with 4 items gets the link.
    list?.takeIf { it.isNotEmpty() }?.let { items ->
        listItems.add(
            RallyRewardsHeaderItem(
                content = RallyRewardsHeaderContent.MarketPlaceHeader(
                    labelText = labelText, titleText = titleText,
                    isSpecialRewards = seeAllContentType == MarketplaceSeeAllContentType.SPECIAL_REWARDS,
                    type = seeAllContentType
                ),
                seeAll = seeAllContentType != MarketplaceSeeAllContentType.NEW_ITEMS && items.size > 1,
                onSeeAllClicked = onSeeAllClicked
            )
        )
        // ALL_ITEMS and REDEEMED_REWARDS expand into one card per item with dividers between them.
        // Every other section type collapses into a single carousel item that holds the whole
        // list.
        when (seeAllContentType) {
            MarketplaceSeeAllContentType.ALL_ITEMS -> listItems.addAll(
                items.asListItems(
                    onMarketplaceItemClicked = onMarketplaceItemClicked,
                    contentType = seeAllContentType
                )
            )
            MarketplaceSeeAllContentType.REDEEMED_REWARDS -> listItems.addAll(
                items.asRedeemedListItems(
                    onMarketplaceItemClicked = onMarketplaceItemClicked,
                    contentType = seeAllContentType
                )
            )
            else -> listItems.add(
                items.toMarketplaceCarouselItem(
                    onMarketplaceItemClicked = onMarketplaceItemClicked,
                    contentType = seeAllContentType
                )
            )
        }
    }
}

fun List<MarketplaceContent>.toMarketplaceCarouselItem(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): Item =
    MarketplaceCarouselItem(
        contents = this,
        onItemClicked = onMarketplaceItemClicked,
        marketplaceSeeAllContentType = contentType
    )

/**
 * A divider goes before every card except the first, so 3 redeemed items become card, divider,
 * card, divider, card, which is 5 items. The position passed on is the index in the content list,
 * not in the output list.
 */
fun List<MarketplaceContent>.asRedeemedListItems(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): List<Item> =
    mapIndexed { index, marketplaceContent ->
        listOfNotNull(
            if (index != 0) DividerItem() else null,
            marketplaceContent.asRedeemedListItem(onMarketplaceItemClicked, contentType, index)
        )
    }.flatten()

/**
 * The when has no else branch, so it must cover every MarketplaceContentType value. Adding a new
 * value will fail to compile here until it is handled.
 */
fun MarketplaceContent.asRedeemedListItem(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    contentType: MarketplaceSeeAllContentType,
    position: Int
): Item =
    when (this.contentType) {
        MarketplaceContentType.COIN -> RedeemedCoinRewardCardItem(
            content = this,
            onMarketplaceItemClicked,
            contentType, position = position
        )
        MarketplaceContentType.ACTIVITY -> RedeemedActivityRewardCardItem(
            content = this,
            onMarketplaceItemClicked,
            contentType, position = position
        )
    }

/**
 * Uses the same divider layout as asRedeemedListItems, but passes no position to the cards.
 */
fun List<MarketplaceContent>.asListItems(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): List<Item> =
    mapIndexed { index, marketplaceContent ->
        listOfNotNull(
            if (index != 0) DividerItem() else null,
            marketplaceContent.asListItem(onMarketplaceItemClicked, contentType)
        )
    }.flatten()

/**
 * A coin item is drawn with the insufficient-coins card only when showCoinInsufficient is set.
 * Only the balance-aware toMarketplaceContent sets that flag; the redeemed mapping does not.
 */
fun MarketplaceContent.asListItem(
    onMarketplaceItemClicked: (String, MarketplaceSeeAllContentType, String, String) -> Unit,
    contentType: MarketplaceSeeAllContentType
): Item =
    when (this.contentType) {
        MarketplaceContentType.COIN -> when {
            showCoinInsufficient -> CoinInsufficientRewardCardItem(
                content = this,
                onMarketplaceItemClicked,
                contentType
            )
            else -> CoinRewardCardItem(
                content = this,
                onMarketplaceItemClicked,
                contentType
            )
        }
        MarketplaceContentType.ACTIVITY -> ActivityRewardCardItem(
            content = this,
            onMarketplaceItemClicked,
            contentType
        )
    }

/**
 * Five sections use the balance-aware mapping. Redeemed items use the parameterless one, so they
 * carry redemption details instead of shortage or countdown fields. A null source list stays null,
 * and addMarketplaceItemsToItemList later skips it.
 */
fun MarketplaceItemsListData.toMarketplaceListContent(coinBalance: Int, resources: Resources) =
    MarketplaceListContent(
        specialRewardsContent = specialRewardsMarketplaceItems?.toMarketplaceContents(
            coinBalance,
            resources
        ),
        recommendedRewardsContent = recommendedMarketplaceItems?.toMarketplaceContents(
            coinBalance,
            resources
        ),
        activityRewardsContent = activityMarketplaceItems?.toMarketplaceContents(
            coinBalance,
            resources
        ),
        newItemRewardsContent = newItemMarketplaceItems?.toMarketplaceContents(
            coinBalance,
            resources
        ),
        allItemRewardsContent = allItemMarketplaceItems?.toMarketplaceContents(
            coinBalance,
            resources
        ),
        redeemedRewardsContent = redeemedDiscountsMarketplaceItems?.toMarketplaceContents()
    )

fun List<MarketplaceItemData>.toMarketplaceContents() = map { it.toMarketplaceContent() }

/**
 * Mapping for redeemed items. The discount-code flag depends only on there being a transaction
 * date. The end date is shown with the long format, while the redeemed date and the code expiry
 * use the short one. The discount code and its URL come from the redemption history's code data.
 */
fun MarketplaceItemData.toMarketplaceContent() =
    MarketplaceContent(
        id = id,
        title = productName,
        contentType = instanceType.toMarketplaceContentType(),
        subTitle = details,
        coins = requiredCoins,
        showCoinPrice = requiredCoins != null,
        showDiscountCode = redemptionHistory?.transactionDate != null,
        showLegalCopy = codeUsageInstructions != null,
        showRemainingCopy = endDate != null,
        logoResUrl = images.medium,
        transactionId = redemptionHistory?.transactionId,
        redeemedDate = redemptionHistory?.transactionDate?.let {
            dateFormatter.format(it)
        },
        remainingDate = endDate?.let {
            expirationDateFormatter.format(it)
        },
        legalCopy = codeUsageInstructions,
        coinsSpent = redemptionHistory?.coinsSpent,
        redeemedTimes = redemptionHistory?.numberOfExchanges,
        _discountCode = redemptionHistory?.discountCodeAndUrlData?.code,
        _discountUrl = redemptionHistory?.discountCodeAndUrlData?.fulfillmentUrl,
        fulfillmentUrl = fulfillmentUrl,
        expirationDate = redemptionHistory?.expiresOn?.let { dateFormatter.format(it) },
        canParticipate = canParticipate,
        legalTermsUrl = legalTermsUrl,
        legalText = legalText,
        endDate = endDate
    )

fun List<MarketplaceItemData>.toMarketplaceContents(
    coinBalance: Int,
    resources: Resources
) = map { it.toMarketplaceContent(coinBalance, resources) }

/**
 * Mapping for available items. Coin fields are compared against the balance passed in, and the
 * countdown fields are computed from the current local time at the moment of the call.
 */
fun MarketplaceItemData.toMarketplaceContent(
    coinBalance: Int,
    resources: Resources
): MarketplaceContent {
    val expiringDate = endDate?.let { expirationDateFormatter.format(it) }
    // toDays truncates toward zero. An end date 36 hours away gives 1, and one 10 hours away gives
    // 0; an end date less than 24 hours in the past also gives 0.
    val expiringDays = endDate?.let { Duration.between(LocalDateTime.now(), it).toDays().toInt() }
    // The remaining time is only shown for items ending within the next 30 days
    val timeDuration =
        if ((expiringDays != null && expiringDays in 0..30)) endDate?.getDurationTillFutureDate(resources) else null
    // Uses the same 0..30 window as timeDuration, so the message and the duration are either both
    // set or both null. An item 30 days out gets the message; one 31 days out does not.
    val expiringMessage =
        if ((expiringDays != null && expiringDays in 0..30)) resources.getString(
            R.string.x_time_left_to_redeem,
            timeDuration
        ) else null

    // This local copy lets the null check below smart-cast, which a property read could not.
    val requiredCoins = requiredCoins
    val showCoinInsufficient: Boolean
    val coinShort: Int
    val percent: Int
    // Example: with a balance of 30 and a cost of 100, the item is marked insufficient, the
    // shortage is 70 and the percent comes from percentWith(30, 100). With a balance of 100 or
    // more, the flag is false and both numbers are 0.
    if (requiredCoins != null) {
        val cost = requiredCoins.toInt()
        showCoinInsufficient = coinBalance < cost
        coinShort = if (showCoinInsufficient) cost - coinBalance else 0
        percent = if (showCoinInsufficient) coinBalance.percentWith(cost) else 0
    } else {
        // An item without a coin price never shows the shortage ribbon or the progress bar.
        showCoinInsufficient = false
        coinShort = 0
        percent = 0
    }

    // showRemainingCopy depends only on there being an end date, but showExistingReward also needs
    // the end date to fall inside the 0..30 day window.
    return MarketplaceContent(
        id = id,
        title = productName,
        contentType = instanceType.toMarketplaceContentType(),
        subTitle = details,
        coins = requiredCoins,
        showCoinInsufficient = showCoinInsufficient,
        showCoinPrice = requiredCoins != null,
        showLegalCopy = codeUsageInstructions != null,
        showRemainingCopy = expiringDate != null,
        ribbonCoinShortage = coinShort,
        progressBarPercent = percent,
        logoResUrl = images.medium,
        legalCopy = codeUsageInstructions,
        remainingDate = expiringDate,
        remainingTime = timeDuration,
        remainingCopy = expiringMessage,
        showExistingReward = timeDuration != null,
        activityTypeUIText = activityTypeUIText,
        activityCtaLink = activityCtaLink,
        activityCtaText = activityCtaText,
        canParticipate = canParticipate,
        remainingDays = expiringDays,
        legalTermsUrl = legalTermsUrl,
        legalText = legalText,
        endDate = endDate
    )
}

/**
 * Only COIN_BASED maps to COIN; every other instance type, including any added later, is treated
 * as an activity.
 */
fun InstanceType.toMarketplaceContentType() =
    when (this) {
        InstanceType.COIN_BASED -> MarketplaceContentType.COIN
        else -> MarketplaceContentType.ACTIVITY
    }

/**
 * Returns null for any activity type not listed, so callers must handle a missing text.
 */
fun ActivityType.getActivityCompletionText(resources: Resources) =
    when (this) {
        ActivityType.SURVEY_COMPLETION -> resources.getString(R.string.completing_survey)
        ActivityType.REGISTRATION_COMPLETION -> resources.getString(R.string.completing_registration)
        ActivityType.CHALLENGE_MILESTONE_REACHED -> resources.getString(R.string.completing_challenge)
        ActivityType.MISSION_COMPLETION -> resources.getString(R.string.completing_mission)
        ActivityType.MISSION_WEEK_COMPLETION -> resources.getString(R.string.completing_weekly_mission)
        ActivityType.LOGIN -> resources.getString(R.string.completing_login)
        else -> null // Activities without a UI Text available
    }

/**
 * Gives the analytics page name for a gallery. Any other value, including NEW_ITEMS, gives null,
 * so callers must handle a missing page name.
 */
fun MarketplaceSeeAllContentType.toMarketplaceAnalyticsPageName() =
    when (this) {
        MarketplaceSeeAllContentType.ALL_ITEMS -> "MarketplaceAllItemsGallery"
        MarketplaceSeeAllContentType.ACTIVITY_REWARDS -> "MarketplaceActivityRewardsGallery"
        MarketplaceSeeAllContentType.REDEEMED_REWARDS -> "MarketplaceRedeemedDiscountsGallery"
        MarketplaceSeeAllContentType.RECOMMENDED_REWARDS -> "MarketplaceRecommendedGallery"
        MarketplaceSeeAllContentType.SPECIAL_REWARDS -> "MarketplaceSpecialRewardsGallery"
        else -> null
    }
