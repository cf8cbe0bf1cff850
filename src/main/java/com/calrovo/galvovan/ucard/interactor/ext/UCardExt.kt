/*
 * Converts rewards network responses into the interactor's UCard models. Enum converters turn null
 * or unlisted values into UNKNOWN. Converters for lists of products, card uses and shopping
 * methods also take the caller's eligible purse types and drop entries that don't match them.
 * Nullable content responses are flattened so that every missing text becomes an empty string and
 * every nested object is still built. The functions share no state. The only input not taken from
 * the response is the current local time stamped on V2 balances.
 */
package com.calrovo.galvovan.ucard.interactor.ext

import com.calrovo.galvovan.rewards.network.model.AccountCardResponse
import com.calrovo.galvovan.rewards.network.model.AccountCardStatusResponse
import com.calrovo.galvovan.rewards.network.model.AccountProductTypeResponse
import com.calrovo.galvovan.rewards.network.model.BalancesResponse
import com.calrovo.galvovan.rewards.network.model.BenefitDetailsResponse
import com.calrovo.galvovan.rewards.network.model.BenefitPodsResponse
import com.calrovo.galvovan.rewards.network.model.CardContentResponse
import com.calrovo.galvovan.rewards.network.model.CardUtilityResponse
import com.calrovo.galvovan.rewards.network.model.GroceryCouponsResponse
import com.calrovo.galvovan.rewards.network.model.HubContentResponse
import com.calrovo.galvovan.rewards.network.model.ProductDetailsResponse
import com.calrovo.galvovan.rewards.network.model.ServicesAndOffersResponse
import com.calrovo.galvovan.rewards.network.model.ServicesOffersResponse
import com.calrovo.galvovan.rewards.network.model.ShoppingMethodStatus
import com.calrovo.galvovan.rewards.network.model.ShoppingMethodTypeResponse
import com.calrovo.galvovan.rewards.network.model.UCardAccountCardsResponse
import com.calrovo.galvovan.rewards.network.model.UCardBalancesResponse
import com.calrovo.galvovan.rewards.network.model.UCardBalancesResponseV2
import com.calrovo.galvovan.rewards.network.model.UCardConfigTypeResponse
import com.calrovo.galvovan.rewards.network.model.UCardProductResponse
import com.calrovo.galvovan.rewards.network.model.UCardProductsAvailableToBuyResponse
import com.calrovo.galvovan.rewards.network.model.UCardPurseResponse
import com.calrovo.galvovan.rewards.network.model.UCardPurseResponseV2
import com.calrovo.galvovan.rewards.network.model.UCardPurseTypeResponse
import com.calrovo.galvovan.rewards.network.model.UCardRenewActiveResponse
import com.calrovo.galvovan.rewards.network.model.UCardShoppingMethodsResponse
import com.calrovo.galvovan.rewards.network.model.UCardSolutranRetailerResponse
import com.calrovo.galvovan.rewards.network.model.UCardTransactionDetailsResponse
import com.calrovo.galvovan.rewards.network.model.UCardTransactionItemsResponse
import com.calrovo.galvovan.rewards.network.model.UCardTransactionsResponse
import com.calrovo.galvovan.rewards.network.model.UCardUseResponse
import com.calrovo.galvovan.ucard.interactor.model.AccountCardData
import com.calrovo.galvovan.ucard.interactor.model.AccountCardStatus
import com.calrovo.galvovan.ucard.interactor.model.AccountCardType
import com.calrovo.galvovan.ucard.interactor.model.AccountCardsData
import com.calrovo.galvovan.ucard.interactor.model.BalancesData
import com.calrovo.galvovan.ucard.interactor.model.BenefitDetailsData
import com.calrovo.galvovan.ucard.interactor.model.BenefitPodsData
import com.calrovo.galvovan.ucard.interactor.model.BenefitTileData
import com.calrovo.galvovan.ucard.interactor.model.DebitCreditIndicator
import com.calrovo.galvovan.ucard.interactor.model.EarnRewardsData
import com.calrovo.galvovan.ucard.interactor.model.EarnedRewardsData
import com.calrovo.galvovan.ucard.interactor.model.GroceryCouponsData
import com.calrovo.galvovan.ucard.interactor.model.HubContentData
import com.calrovo.galvovan.ucard.interactor.model.MyCardContentData
import com.calrovo.galvovan.ucard.interactor.model.ProductDetailsData
import com.calrovo.galvovan.ucard.interactor.model.ServicesOffersData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceData
import com.calrovo.galvovan.ucard.interactor.model.UCardBalanceDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardConfigData
import com.calrovo.galvovan.ucard.interactor.model.UCardConfigItem
import com.calrovo.galvovan.ucard.interactor.model.UCardConfigType
import com.calrovo.galvovan.ucard.interactor.model.UCardDescriptionData
import com.calrovo.galvovan.ucard.interactor.model.UCardHowData
import com.calrovo.galvovan.ucard.interactor.model.UCardHowItem
import com.calrovo.galvovan.ucard.interactor.model.UCardProductData
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsAvailableToBuyData
import com.calrovo.galvovan.ucard.interactor.model.UCardProductsData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseData
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseDataV2
import com.calrovo.galvovan.ucard.interactor.model.UCardPurseType
import com.calrovo.galvovan.ucard.interactor.model.UCardRenewActiveData
import com.calrovo.galvovan.ucard.interactor.model.UCardShoppingType
import com.calrovo.galvovan.ucard.interactor.model.UCardSolutranRetailerData
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionDetailsData
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionItemsData
import com.calrovo.galvovan.ucard.interactor.model.UCardTransactionsData
import com.calrovo.galvovan.ucard.interactor.model.UCardUseData
import com.calrovo.galvovan.ucard.interactor.model.UCardUseItem

import java.time.LocalDateTime

/**
 * Each element goes through the nullable-receiver converter below, so unlisted values come back as
 * UNKNOWN instead of failing.
 */
internal fun List<UCardPurseTypeResponse>.toInteractorModel(): List<UCardPurseType> =
    map { it.toInteractorModel() }

/**
 * Purses keep the order the response gives, unlike the V2 converter, which sorts them.
 */
internal fun UCardBalancesResponse.toInteractorModel() =
    UCardBalanceData(purses.asUCardPurseList())

internal fun List<UCardPurseResponse>.asUCardPurseList() = map { it.toInteractorModel() }

/**
 * numDiscounts is null whenever the response has no groceryDiscountsInfo, so consumers must accept
 * a missing count even for grocery purses.
 */
fun UCardPurseResponse.toInteractorModel() = UCardPurseData(
    type = uCardPurseType.toInteractorModel(),
    startDate = startDate,
    endDate = endDate,
    originalAmount = originalAmount,
    availableAmount = availableAmount,
    numDiscounts = groceryDiscountsInfo?.numDiscounts,
)

/**
 * A null receiver falls into the else branch, as does any response constant not listed, so the
 * result is never null and callers check for UNKNOWN.
 */
fun UCardPurseTypeResponse?.toInteractorModel(): UCardPurseType {
    return when (this) {
        UCardPurseTypeResponse.RENEW_REWARDS -> UCardPurseType.RENEW_REWARDS
        UCardPurseTypeResponse.OTC -> UCardPurseType.OTC
        UCardPurseTypeResponse.OTC_FOOD -> UCardPurseType.OTC_FOOD
        UCardPurseTypeResponse.GROCERY -> UCardPurseType.GROCERY
        UCardPurseTypeResponse.HOUSE_CALLS -> UCardPurseType.HOUSE_CALLS
        UCardPurseTypeResponse.OTC_FOOD_UTILITIES -> UCardPurseType.OTC_FOOD_UTILITIES
        UCardPurseTypeResponse.FLEX -> UCardPurseType.FLEX
        UCardPurseTypeResponse.DEFAULT -> UCardPurseType.DEFAULT
        else -> UCardPurseType.UNKNOWN
    }
}

/**
 * Groups keep the response order and are only dropped, never reordered. For example, with
 * eligiblePurses [OTC_FOOD, HOUSE_CALLS], groups typed OTC, OTC_FOOD, HOUSE_CALLS, RENEW_REWARDS
 * and DEFAULT stay, while GROCERY and UNKNOWN groups are removed.
 */
internal fun List<UCardProductsAvailableToBuyResponse>.toInteractorModel(
    title: String,
    eligiblePurses: List<UCardPurseType>,
): UCardProductsData {
    return UCardProductsData(
        title,
        map { it.toInteractorModel() }
            .filter { product ->
                // OTC_FOOD is always shown; OTC is shown when OTC_FOOD is eligible and
                // RENEW_REWARDS when HOUSE_CALLS is eligible
                with(product.type) {
                    when {
                        // UNKNOWN is excluded here even if the caller's list contains UNKNOWN, and
                        // it matches none of the later branches, so unrecognized groups are always
                        // dropped.
                        this != UCardPurseType.UNKNOWN && eligiblePurses.contains(this) -> true
                        // DEFAULT groups pass regardless of eligibility, which the comment above
                        // does not list.
                        this == UCardPurseType.DEFAULT -> true
                        this == UCardPurseType.OTC_FOOD -> true
                        this == UCardPurseType.OTC && eligiblePurses.contains(UCardPurseType.OTC_FOOD) -> true
                        this == UCardPurseType.RENEW_REWARDS && eligiblePurses.contains(UCardPurseType.HOUSE_CALLS) -> true
                        else -> false
                    }
                }
            })
}

/**
 * Products inside a group are copied without filtering; eligibility only applies at group level in
 * the function above.
 */
fun UCardProductsAvailableToBuyResponse.toInteractorModel() =
    UCardProductsAvailableToBuyData(
        type.toInteractorModel(),
        title,
        description,
        products.UCardProductToBuyResponse_toInteractorModel()
    )

fun List<UCardProductResponse>.UCardProductToBuyResponse_toInteractorModel() =
    map { it.toInteractorModel() }

/**
 * Only id and name are carried over.
 */
fun UCardProductResponse.toInteractorModel() = UCardProductData(
    id,
    name
)

/**
 * Items are mapped in order and not filtered, so entries whose type is unrecognized stay in the
 * list as UNKNOWN.
 */
internal fun CardUtilityResponse.toInteractorModel(): UCardConfigData =
    UCardConfigData(
        header = header,
        items = items.map {
            UCardConfigItem(
                title = it.title,
                type = it.type.toInteractorModel()
            )
        })

/**
 * A null type, or one not listed, maps to UNKNOWN.
 */
internal fun UCardConfigTypeResponse?.toInteractorModel() = when (this) {
    UCardConfigTypeResponse.CARD_USES -> UCardConfigType.CARD_USES
    UCardConfigTypeResponse.PRODUCTS_AVAILABLE_TO_BUY -> UCardConfigType.PRODUCTS_AVAILABLE_TO_BUY
    UCardConfigTypeResponse.SHOPPING_METHODS -> UCardConfigType.SHOPPING_METHODS
    else -> UCardConfigType.UNKNOWN
}

/**
 * The filter keeps only eligible non-UNKNOWN types plus DEFAULT. There is no OTC or RENEW_REWARDS
 * fallback like the products filter has, so an OTC use item is dropped when only OTC_FOOD is
 * eligible.
 */
internal fun UCardUseResponse.toInteractorModel(
    questionTitle: String,
    eligiblePurses: List<UCardPurseType>,
): UCardUseData {
    return UCardUseData(
        question = questionTitle,
        answer = this.mainDescription,
        items = this.items.map { cardUse ->
            UCardUseItem(
                title = cardUse.title,
                description = cardUse.description,
                type = cardUse.identifier.toInteractorModel()
            )
        }.filter { uCardUseItem ->
            (uCardUseItem.type != UCardPurseType.UNKNOWN && eligiblePurses.contains(uCardUseItem.type)) ||
                    uCardUseItem.type == UCardPurseType.DEFAULT
        }
    )
}

/**
 * Items are kept when at least one of their features is among the eligible purses. An item with an
 * empty feature list never passes.
 */
internal fun UCardShoppingMethodsResponse.toInteractorModel(
    uCardHowTitle: String,
    eligiblePurses: List<UCardPurseType>,
): UCardHowData {
    return UCardHowData(
        question = uCardHowTitle,
        answer = if (eligiblePurses.contains(UCardPurseType.OTC_FOOD)) {
            this.mainDescription.food
        } else {
            this.mainDescription.otc
        },
        header = this.header,
        items = this.items.map { item ->
            UCardHowItem(
                title = item.title,
                description = (if (item.status == ShoppingMethodStatus.DOWN) {
                    item.statusDownDescription
                } else item.description) ?: item.description,
                type = item.type.toInteractorModel(),
                features = item.features.map { feature -> feature.toInteractorModel() }
            )
        }.filter { it.features.any { feature -> eligiblePurses.contains(feature) } },
    )
}

/**
 * Names do not match one to one. SHOP_ONLINE becomes SHOP_CATALOG and SHOP_AT_WALMART becomes
 * SHOP_ONLINE_WALMART. A null or unlisted value becomes UNKNOWN.
 */
fun ShoppingMethodTypeResponse?.toInteractorModel(): UCardShoppingType {
    return when (this) {
        ShoppingMethodTypeResponse.SHOP_IN_STORE -> UCardShoppingType.SHOP_IN_STORE
        ShoppingMethodTypeResponse.SHOP_ONLINE -> UCardShoppingType.SHOP_CATALOG
        ShoppingMethodTypeResponse.SHOP_AT_WALMART -> UCardShoppingType.SHOP_ONLINE_WALMART
        else -> UCardShoppingType.UNKNOWN
    }
}

/**
 * The totals are copied unchanged; they are not recomputed from the purses.
 */
fun UCardBalancesResponseV2.toInteractorModel(): UCardBalanceDataV2 {
    return UCardBalanceDataV2(
        totalUCardBalance = totalUCardBalance,
        totalUCardRewardsBalance = totalUCardRewardsBalance,
        purses = purses.map { it.toInteractorModel() }.sortedBy { it.uCardPurseType.order },
        timeStamp = LocalDateTime.now()
    )
}

/**
 * The V2 purse keeps only the available amount as amount; there is no original amount here as in
 * the V1 purse.
 */
fun UCardPurseResponseV2.toInteractorModel() = UCardPurseDataV2(
    uCardPurseType = uCardPurseType.toInteractorModel(),
    amount = availableAmount,
    startDate = startDate,
    endDate = endDate
)

fun UCardTransactionsResponse.toInteractorModel() = UCardTransactionsData(
    totalCount = totalCount,
    transactions = transactions.map { it.toInteractorModel() }
)

/**
 * Line items keep their response order, and the retailer may come back null.
 */
fun UCardTransactionDetailsResponse.toInteractorModel() =
    UCardTransactionDetailsData(
        id = id,
        transactionDateTime = transactionDateTime,
        transactionTotal = transactionTotal,
        transactionType = transactionType,
        distributor = distributor,
        debitCreditIndicator = DebitCreditIndicator.parse(debitCreditIndicator),
        items = items.map { it.toInteractorModel() },
        retailer = retailer.toInteractorModel(),
    )

/**
 * A missing retailer gives null rather than an object with an empty name.
 */
private fun UCardSolutranRetailerResponse?.toInteractorModel(): UCardSolutranRetailerData? =
    this?.run { UCardSolutranRetailerData(name = this.name) }

/**
 * Only the discount amount, purse type and reason code are kept from each line item.
 */
fun UCardTransactionItemsResponse.toInteractorModel() =
    UCardTransactionItemsData(
        s3DiscountAmount = s3DiscountAmount,
        uCardPurseType = uCardPurseType.toInteractorModel(),
        clientReasonCode = clientReasonCode
    )

/**
 * INACTIVE and WAITING both become WAITING, so the interactor cannot tell them apart. The when has
 * no else, so adding a constant to the response enum stops compilation until it is mapped here.
 */
fun AccountCardStatusResponse.toInteractorModel() = when (this) {
    AccountCardStatusResponse.ACTIVE -> AccountCardStatus.ACTIVE
    AccountCardStatusResponse.WAITING -> AccountCardStatus.WAITING
    AccountCardStatusResponse.INACTIVE -> AccountCardStatus.WAITING
    AccountCardStatusResponse.UNKNOWN -> AccountCardStatus.UNKNOWN
}

/**
 * S3 maps to UCARD, DEBIT to FLEXCARD and DUAL to DUALCARD. Like the status mapping, this when
 * must list every response constant.
 */
fun AccountProductTypeResponse.toInteractorModel(): AccountCardType = when (this) {
    AccountProductTypeResponse.S3 -> AccountCardType.UCARD
    AccountProductTypeResponse.DEBIT -> AccountCardType.FLEXCARD
    AccountProductTypeResponse.DUAL -> AccountCardType.DUALCARD
    AccountProductTypeResponse.UNKNOWN -> AccountCardType.UNKNOWN
}

fun AccountCardResponse.toInteractorModel() = AccountCardData(
    status = status.toInteractorModel(),
    cardType = productType.toInteractorModel(),
)

fun UCardAccountCardsResponse.toInteractorModel() = AccountCardsData(
    cards = cards.map { it.toInteractorModel() },
)

/**
 * HOUSE_CALLS and RENEW_REWARDS purses are merged into a single RENEW_REWARDS entry appended after
 * all other purses, which keep their order. For example, HOUSE_CALLS 10.0, OTC 25.0 and
 * RENEW_REWARDS 5.5 give [OTC 25.0, RENEW_REWARDS 15.5].
 */
fun ProductDetailsResponse.toInteractorModel(): ProductDetailsData {
    val purses = mutableListOf<BenefitDetailsData>()
    var renewRewardsAmount = 0.0
    // The flag, not the sum, decides whether to append the merged entry, so a single HOUSE_CALLS
    // purse at 0.0 still produces a RENEW_REWARDS entry of 0.0.
    var hasRenewRewards = false

    for (purse in this.purses) {
        if (purse.purseType == UCardPurseTypeResponse.HOUSE_CALLS || purse.purseType == UCardPurseTypeResponse.RENEW_REWARDS) {
            renewRewardsAmount += purse.availableAmount
            hasRenewRewards = true
        } else {
            purses.add(purse.toInteractorModel())
        }
    }

    // With no HOUSE_CALLS or RENEW_REWARDS purse, no merged entry is added at all.
    if (hasRenewRewards) {
        purses.add(
            BenefitDetailsData(
                purseType = UCardPurseType.RENEW_REWARDS,
                availableAmount = renewRewardsAmount
            )
        )
    }

    return ProductDetailsData(
        upc = this.upc,
        checkDigit = this.checkDigit,
        purses = purses
    )
}

/**
 * The purse type goes through the nullable converter, so unlisted types become UNKNOWN.
 */
fun BenefitDetailsResponse.toInteractorModel() = BenefitDetailsData(
    purseType = purseType.toInteractorModel(),
    availableAmount = availableAmount
)

/**
 * A null hub still yields a services-and-offers block, with every text empty.
 */
private fun HubContentResponse?.toInteractorModel() =
    HubContentData(servicesAndOffers = this?.servicesAndOffers.toInteractorModel())

/**
 * Each text falls back to an empty string on its own, so a response with only a title gives an
 * empty description and button.
 */
private fun ServicesAndOffersResponse?.toInteractorModel() = UCardDescriptionData(
    title = this?.title.orEmpty(),
    description = this?.description.orEmpty(),
    ctaBtn = this?.ctaBtn.orEmpty()
)

/**
 * A null pods response still builds both the balances and the services-offers objects, filled with
 * empty strings.
 */
private fun BenefitPodsResponse?.toInteractorModel() = BenefitPodsData(
    balances = this?.balances.toInteractorModel(),
    servicesOffers = this?.servicesOffers.toInteractorModel()
)

/**
 * Works on a null receiver too. Every nested object is always built and each missing text becomes
 * an empty string, so consumers never see nulls here. Only the house-calls program also carries
 * ctaLink.
 */
fun BalancesResponse?.toInteractorModel() = BalancesData(
    benefitTile = BenefitTileData(
        description = this?.benefitTile?.description.orEmpty(),
        otcTitle = this?.benefitTile?.otcTitle.orEmpty(),
        title = this?.benefitTile?.title.orEmpty(),
        spendLabel = this?.benefitTile?.spendLabel.orEmpty(),
        dualCardDescription = this?.benefitTile?.dualCardDescription.orEmpty(),
        flexCardDescription = this?.benefitTile?.flexCardDescription.orEmpty()
    ),
    earnRewards = EarnRewardsData(
        title = this?.earnRewards?.title.orEmpty(),
        description = this?.earnRewards?.description.orEmpty(),
        rewardsProgram = UCardDescriptionData(
            title = this?.earnRewards?.rewardsProgram?.title.orEmpty(),
            description = this?.earnRewards?.rewardsProgram?.description.orEmpty(),
            ctaBtn = this?.earnRewards?.rewardsProgram?.ctaBtn.orEmpty()
        ),
        houseCallsProgram = UCardDescriptionData(
            title = this?.earnRewards?.houseCallsProgram?.title.orEmpty(),
            description = this?.earnRewards?.houseCallsProgram?.description.orEmpty(),
            ctaBtn = this?.earnRewards?.houseCallsProgram?.ctaBtn.orEmpty(),
            ctaLink = this?.earnRewards?.houseCallsProgram?.ctaLink.orEmpty(),
        )
    ),
    earnedRewards = EarnedRewardsData(
        title = this?.earnedRewards?.title.orEmpty(),
        description = this?.earnedRewards?.description.orEmpty(),
        spendLabel = this?.earnedRewards?.spendLabel.orEmpty(),
    ),
    howItWorksTile = UCardDescriptionData(
        title = this?.howItWorks?.title.orEmpty(),
        description = this?.howItWorks?.description.orEmpty(),
        ctaBtn = this?.howItWorks?.ctaBtn.orEmpty()
    ),
)

/**
 * Only the preEffective block is read. When it is null, the result is MyCardContentData built from
 * its defaults rather than the empty-string tree the nested converters give.
 */
fun CardContentResponse.toInteractorModel() =
    preEffective?.let {
        MyCardContentData(
            benefitPods = it.benefitPods.toInteractorModel(),
            hubContent = it.hubContent.toInteractorModel()
        )
    } ?: MyCardContentData()

/**
 * A null response yields empty description and title rather than null.
 */
private fun UCardRenewActiveResponse?.toInteractorModel() = UCardRenewActiveData(
    description = this?.description.orEmpty(),
    title = this?.title.orEmpty(),
)

/**
 * Same empty-string fallback as the renew-active block.
 */
private fun GroceryCouponsResponse?.toInteractorModel() = GroceryCouponsData(
    description = this?.description.orEmpty(),
    title = this?.title.orEmpty(),
)

/**
 * The nested renew-active and grocery-coupons objects are always built, even when this response or
 * those fields are null.
 */
private fun ServicesOffersResponse?.toInteractorModel() = ServicesOffersData(
    description = this?.description.orEmpty(),
    title = this?.title.orEmpty(),
    renewActive = this?.renewActive.toInteractorModel(),
    groceryCoupons = this?.groceryCoupons.toInteractorModel()
)
