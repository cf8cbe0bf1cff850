/*
 * Converts choice-rewards network responses into interactor models, and order data back into
 * network requests. Most response types map through toInteractorModel extensions. These default
 * missing strings, flags and lists, and turn type identifiers into RewardTypeName through parse.
 * Checkout data goes the other way through the toNetworkModel overloads, which pass one shipping
 * address into every gift card request. Client config puts an optional wellness account entry in
 * front of the reward type displays, history mapping keeps only debits and totals them, and
 * withFilters narrows an already mapped gift card list.
 */
package com.calrovo.galvovan.choicerewards.interactor.ext

import com.calrovo.galvovan.choicerewards.interactor.model.ChangeRewardModalData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceFilterRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceFtueModalData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardDenominationType
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceGiftCardsData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardTypeData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsCopyItem
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceRewardsTransactionHistoryData
import com.calrovo.galvovan.choicerewards.interactor.model.ChoiceTransaction
import com.calrovo.galvovan.choicerewards.interactor.model.ClientConfigDetailData
import com.calrovo.galvovan.choicerewards.interactor.model.ForYouSliderData
import com.calrovo.galvovan.choicerewards.interactor.model.GiftCardData
import com.calrovo.galvovan.choicerewards.interactor.model.OrderCheckoutRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.POChoiceRewardsData
import com.calrovo.galvovan.choicerewards.interactor.model.POChoiceRewardsTemplateData
import com.calrovo.galvovan.choicerewards.interactor.model.PoSectionData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardOrderItemData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeDisplaysData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.interactor.model.UserElectionData
import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.ext.orTrue
import com.calrovo.galvovan.rewards.network.model.ChangeRewardModalResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceFtueModalResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceGiftCard
import com.calrovo.galvovan.rewards.network.model.ChoiceGiftCardBrandsResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceGiftCardRequest
import com.calrovo.galvovan.rewards.network.model.ChoiceGiftCardsResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceRewardTypesResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceRewardsConfigResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceRewardsCopyResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceRewardsTransactionResponse
import com.calrovo.galvovan.rewards.network.model.ChoiceUserHistoryResponse
import com.calrovo.galvovan.rewards.network.model.ClientConfigDetailResponse
import com.calrovo.galvovan.rewards.network.model.ForYouSliderDisplayResponse
import com.calrovo.galvovan.rewards.network.model.GiftCardAddressForm
import com.calrovo.galvovan.rewards.network.model.OrderCheckoutRequest
import com.calrovo.galvovan.rewards.network.model.POChoiceRewardsResponse
import com.calrovo.galvovan.rewards.network.model.PoSectionResponse
import com.calrovo.galvovan.rewards.network.model.RewardAmount
import com.calrovo.galvovan.rewards.network.model.RewardOrderItem
import com.calrovo.galvovan.rewards.network.model.RewardTypeDisplaysResponse
import com.calrovo.galvovan.rewards.network.model.RewardsTypeName
import com.calrovo.galvovan.rewards.network.model.UserElectionResponse

import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Predicate that is true only when the entry is electable, available in the marketplace and is one
 * of HSA, PREMIUM_DISCOUNT or HRA. Both flags go through orFalse, so a type that matches still
 * fails when either flag is missing.
 */
val isHealthAccount = { r: RewardTypeDisplaysData ->
    r.isElectable.orFalse() && r.availableInMarketplace.orFalse() && (r.rewardType == RewardTypeName.HSA || r.rewardType == RewardTypeName.PREMIUM_DISCOUNT || r.rewardType == RewardTypeName.HRA)
}

/**
 * Fallback minimum used by withFilters for cards that carry no minValue.
 */
private val DEFAULT_MIN_DENOMINATION = BigDecimal(10)

/**
 * Maps the client config, converting each optional section only when it is present, so absent
 * sections stay null.
 */
fun ClientConfigDetailResponse.toInteractorModel() = ClientConfigDetailData(
    client = client,
    forYouSliders = forYouSliders?.forYouSliderDisplayResponsesAsDataList(),
    poSection = poSection?.toInteractorModel(),
    changeRewardModalData = changeRewardModal?.toInteractorModel(),
    choiceFtueModalData = choiceFtueModal?.toInteractorModel(),
    redemptionTerms = redemptionTerms,
    rewardTypeDisplays = (wellnessAccount?.let {
        // A wellness account becomes a synthetic display entry placed first in the list, but its
        // displayOrder is the count of regular displays. For example, three regular displays give
        // it displayOrder 3; with no display list it gets null. It reuses displayName as its long
        // name and is always marked electable and available.
        listOf(
            RewardTypeDisplaysData(
                rewardType = RewardTypeName.parse(it.rewardTypeName),
                isElectable = true,
                displayName = it.displayName,
                displayLongName = it.displayName,
                displayOrder = rewardTypeDisplays?.size,
                selectionDesc = it.selectionDesc,
                imageUrl = null,
                category = null,
                miscTitle = null,
                miscDesc = null,
                taxTitle = null,
                taxDesc = null,
                null,
                termsTitle = null,
                termsDesc = null,
                spendingMax = null,
                spendingMin = null,
                spendingIncrement = null,
                individualMax = null,
                availableInMarketplace = true
            )
        )
    } ?: emptyList()) +
        (rewardTypeDisplays?.toInteractorModel() ?: emptyList())
)

/**
 * Each slider's reward type is passed to RewardTypeName.parse by its name, or null when absent;
 * the other fields copy across unchanged.
 */
fun List<ForYouSliderDisplayResponse>.forYouSliderDisplayResponsesAsDataList() =
    this.map { response ->
        ForYouSliderData(
            rewardTypeName = RewardTypeName.parse(response.rewardTypeName?.name),
            title = response.title,
            desc = response.desc,
            ctaLabel = response.ctaLabel,
            imageUrl = response.imageUrl
        )
    }

/**
 * Field-for-field copy of the PO section labels.
 */
fun PoSectionResponse.toInteractorModel() = PoSectionData(
    currentElectedDesc = currentElectedDesc,
    changeRewardCtaLabel = changeRewardCtaLabel,
    redeemCtaLabel = redeemCtaLabel
)

/**
 * Field-for-field copy of the change-reward modal text.
 */
fun ChangeRewardModalResponse.toInteractorModel() = ChangeRewardModalData(
    title = title,
    shortDesc = shortDesc,
    ctaLabel = ctaLabel,
    miscTitle = miscTitle,
    miscDesc = miscDesc
)

/**
 * Field-for-field copy of the first-time modal content.
 */
fun ChoiceFtueModalResponse.toInteractorModel() = ChoiceFtueModalData(
    title = title,
    shortDesc = shortDesc,
    ctaLabel = ctaLabel,
    imageUrl = imageUrl
)

/**
 * Copies every display field and passes the reward type through parse. Here availableInMarketplace
 * goes through orTrue, while the config reward types below use orFalse for the same flag.
 */
fun List<RewardTypeDisplaysResponse>.toInteractorModel() = this.map { response ->
    RewardTypeDisplaysData(
        rewardType = RewardTypeName.parse(response.rewardTypeName?.name),
        isElectable = response.isElectable,
        displayName = response.displayName,
        displayLongName = response.displayLongName,
        displayOrder = response.displayOrder,
        selectionDesc = response.selectionDesc,
        imageUrl = response.imageUrl,
        category = response.category,
        miscTitle = response.miscTitle,
        miscDesc = response.miscDesc,
        taxTitle = response.taxTitle,
        taxDesc = response.taxDesc,
        null,
        termsTitle = response.termsTitle,
        termsDesc = response.termsDesc,
        spendingMax = response.spendingMax,
        spendingMin = response.spendingMin,
        spendingIncrement = response.spendingIncrement,
        individualMax = response.individualMax,
        availableInMarketplace = response.availableInMarketplace.orTrue()
    )
}

/**
 * Copies the elected reward type and the employee flag unchanged.
 */
fun UserElectionResponse.toInteractorModel() = UserElectionData(
    electedRewardType = electedRewardType,
    isEmployee = isEmployee
)

/**
 * Builds the checkout request; every reward item receives the same shipping address.
 */
fun OrderCheckoutRequestData.toNetworkModel(shippingAddress: GiftCardAddressForm?) =
    OrderCheckoutRequest(
        isChoiceRewardsDefaultOption = isChoiceRewardsDefaultOption,
        rewards = rewardItems.toNetworkModel(shippingAddress)
    )

/**
 * Produces one network RewardOrderItem per order item, in the same order.
 */
fun List<RewardOrderItemData>.toNetworkModel(shippingAddress: GiftCardAddressForm?) = this.map {
    // The currency is fixed to "USD". The fulfillment type is looked up in RewardsTypeName by its
    // string value, so that value must name an existing constant. giftcardData stays null for
    // items without gift cards.
    RewardOrderItem(
        amount = RewardAmount(
            amount = it.amount,
            currency = "USD"
        ),
        fulfillmentType = RewardsTypeName.valueOf(it.fulfillmentType.value),
        giftcardData = it.giftCards?.toNetworkModel(shippingAddress)
    )
}

/**
 * Both toNetworkModel list overloads erase to the same JVM signature (List plus address), so this
 * one needs a distinct JVM name to compile.
 */
@JvmName("toNetworkModel_2")
fun List<GiftCardData>.toNetworkModel(shippingAddress: GiftCardAddressForm?) =
    ChoiceGiftCardRequest(
        orders = map { data ->
            ChoiceGiftCard(
                brandId = data.brandId,
                isPhysical = data.isPhysical,
                amount = data.amount
            )
        },
        giftCardAddressForm = shippingAddress
    )

/**
 * A missing client becomes an empty string and a missing reward type list becomes an empty list.
 * spouseConfigurable defaults through orFalse.
 */
fun ChoiceRewardsConfigResponse.toInteractorModel() = ChoiceRewardsData(
    client = client ?: "",
    defaultRewardType = RewardTypeName.parse(defaultRewardType),
    spouseConfigurable = spouseConfigurable.orFalse(),
    rewardTypes = rewardTypes?.map { it.toInteractorModel() } ?: emptyList()
)

/**
 * The response objId becomes sortValue. Missing display name and CTA label become empty strings.
 */
fun ChoiceRewardTypesResponse.toInteractorModel() = ChoiceRewardTypeData(
    sortValue = objId,
    rewardType = RewardTypeName.parse(identifier),
    displayName = displayName.orEmpty(),
    ctaLabel = ctaLabel.orEmpty(),
    spendingMax = spendingMax,
    spendingMin = spendingMin,
    spendingIncrement = spendingIncrement,
    individualMax = individualMax,
    isElectable = isElectable.orFalse(),
    availableInMarketplace = availableInMarketplace.orFalse()
)

/**
 * Always returns the Data variant. Every template field is read through a chain of safe calls, so
 * a missing template, marketplace or FTUE block leaves the dependent fields null rather than
 * failing.
 */
fun POChoiceRewardsResponse.toInteractorModel(): POChoiceRewardsData.Data {
    return POChoiceRewardsData.Data(
        choiceRewardsTemplateData = POChoiceRewardsTemplateData(
            shownPOSplash = this.shownPOSplash,
            marketplaceName = this.programOverviewTemplate?.choiceMarketplace?.marketplaceName,
            marketplaceDescription = this.programOverviewTemplate?.choiceMarketplace?.marketplaceDescription,
            wellnessAccountBalanceLabel = this.programOverviewTemplate?.choiceMarketplace?.wellnessAccountBalanceLabel,
            spentRewardsLabel = this.programOverviewTemplate?.choiceMarketplace?.spentRewardsLabel,
            displayCarousel = this.programOverviewTemplate?.choiceMarketplace?.displayCarousel,
            displayPopularRewards = this.programOverviewTemplate?.choiceMarketplace?.displayPopularRewards,
            redeemFromMarketplaceCTACopy = this.programOverviewTemplate?.choiceMarketplace?.redeemFromMarketplaceCTACopy,
            emptyCartBody = this.programOverviewTemplate?.choiceMarketplace?.emptyCartBody,
            ftueHeader = this.programOverviewTemplate?.choiceMarketplace?.choiceMarketplaceFTUE?.ftueHeader,
            ftueBody = this.programOverviewTemplate?.choiceMarketplace?.choiceMarketplaceFTUE?.ftueBody,
            ftueCTA = this.programOverviewTemplate?.choiceMarketplace?.choiceMarketplaceFTUE?.ftueCTA,
            ftueHowDoesItWork = this.programOverviewTemplate?.choiceMarketplace?.choiceMarketplaceFTUE?.ftueHowDoesItWork,
            choiceRewardCopyList = this.programOverviewTemplate?.choiceMarketplace?.choiceRewardCopyList?.map { it.toInteractorModel() },
        )
    )
}

/**
 * Copies the copy-deck item and passes its reward type through parse.
 */
fun ChoiceRewardsCopyResponse.toInteractorModel() = ChoiceRewardsCopyItem(
    rewardType = RewardTypeName.parse(rewardType),
    rewardTypeDisplayName = rewardTypeDisplayName,
    rewardTypeSubHeader = rewardTypeSubHeader,
    rewardTypeDescription = rewardTypeDescription,
    rewardTypeDescriptionSubHeader = rewardTypeDescriptionSubHeader,
    taxImpact = taxImpact,
    postRedemptionInformation = postRedemptionInformation,
    displayInCarousel = displayInCarousel,
)

/**
 * Builds the redemption history from debits only, then groups them by reward type.
 */
fun ChoiceUserHistoryResponse.toInteractorModel(): ChoiceRewardsTransactionHistoryData.Data {
    // The strict comparison with false also drops entries whose isCredit is null, not just
    // credits.
    val debitTransactions = userHistory?.filter { it.isCredit == false }
    // Sums debit amounts and counts a missing amount as zero. For example, debits of 25.00 and
    // 10.50 give 35.50. A null history gives ZERO.
    val totalAmount = debitTransactions?.fold(BigDecimal.valueOf(0)) { acc, x -> acc.add(x.amount?.amount ?: BigDecimal.ZERO) } ?: BigDecimal.ZERO
    // A null history yields an empty list, so the type filters below never see null.
    val transactions = debitTransactions?.map { it.toInteractorModel() }.orEmpty()
    // Each transaction has one rewardType, so it lands in at most one typed list. Types other than
    // these five appear only in allTransactions.
    return ChoiceRewardsTransactionHistoryData.Data(
        totalAmountRedeemed = totalAmount,
        allTransactions = transactions,
        hraTransactions = transactions.filter { it.rewardType === RewardTypeName.HRA },
        hsaTransactions = transactions.filter { it.rewardType === RewardTypeName.HSA },
        giftCardTransactions = transactions.filter { it.rewardType === RewardTypeName.GIFT_CARDS },
        premiumDiscountTransactions = transactions.filter { it.rewardType === RewardTypeName.PREMIUM_DISCOUNT },
        unknownTypeTransactions = transactions.filter { it.rewardType === RewardTypeName.UNKNOWN },
    )
}

/**
 * createdAt is parsed as an ISO-8601 instant and converted to a date in the device's default zone.
 * An instant shortly after midnight UTC can therefore fall on the previous day in zones west of
 * UTC. Empty or unparseable values become null instead of throwing.
 */
fun ChoiceRewardsTransactionResponse.toInteractorModel() = ChoiceTransaction(
    id = txId ?: "",
    amount = (amount?.amount ?: BigDecimal.ZERO),
    createdAt = try { createdAt?.takeIf { it.isNotEmpty() }?.let { LocalDateTime.ofInstant(Instant.parse(it), ZoneId.systemDefault()).toLocalDate() } } catch (e: Exception) { null },
    status = status ?: "",
    planId = planId ?: "",
    isCredit = isCredit.orFalse(),
    rewardType = RewardTypeName.parse(fulfillmentType),
    displayName = fulfillmentDetails?.brandDisplayName ?: "",
    cardURL = fulfillmentDetails?.url ?: "",
    imageURL = fulfillmentDetails?.imgUrl ?: "",
)

/**
 * A null brand list stays null rather than becoming empty.
 */
fun ChoiceGiftCardsResponse.toInteractorModel() = ChoiceGiftCardsData(
    giftCards = this.brands?.asChoiceBrandDataList()
)

/**
 * Maps each brand and derives its value range from the denomination type.
 */
fun List<ChoiceGiftCardBrandsResponse>.asChoiceBrandDataList(): List<ChoiceGiftCardData> {
    return this.map { response ->
        val denominationType = ChoiceGiftCardDenominationType.parse(response.denominationType)
        // denominationType is parsed once and drives both minValue and maxValue.
        ChoiceGiftCardData(
            brandId = response.brandId,
            displayName = response.displayName,
            description = response.description,
            categories = response.categories,
            imgUrl = response.imgUrl,
            thumbnailUrl = response.thumbnailUrl,
            minValue = when (denominationType) {
                // Fixed cards take the first and last listed denominations as the range, in the
                // order received. For example, [25, 50, 100] gives min 25 and max 100.
                ChoiceGiftCardDenominationType.FIXED -> response.denominations?.firstOrNull()
                // Variable cards use the explicit bounds. Any other parsed type leaves both bounds
                // null.
                ChoiceGiftCardDenominationType.VARIABLE -> response.minVariableDenomination
                else -> null
            },
            maxValue = when (denominationType) {
                // Taken from the same list as minValue, so an empty or missing list makes both
                // null.
                ChoiceGiftCardDenominationType.FIXED -> response.denominations?.lastOrNull()
                // The max counterpart of minVariableDenomination.
                ChoiceGiftCardDenominationType.VARIABLE -> response.maxVariableDenomination
                else -> null
            },
            denominationType = denominationType,
            denominations = response.denominations?.map { it.toString() } ?: emptyList(),
            termsAndConditions = response.termsAndConditions,
            cardholderAgreementUrl = response.cardholderAgreementUrl,
            shippingMethods = response.shippingMethods,
            isPhysical = response.isPhysical
        )
    }
}

/**
 * Returns a new filtered copy; a null card list stays null.
 */
fun ChoiceGiftCardsData.withFilters(filterRequestData: ChoiceFilterRequestData): ChoiceGiftCardsData {
    // A card must pass both minimum checks and the category check. With filter min 20, a card with
    // min 15 passes. A card with no min compares 10 and 0 against 20 and passes. With filter min
    // 5, a card with no min fails because 10 > 5. A card with min 20.50 passes the truncated toInt
    // check (20 <= 20) but fails the exact BigDecimal check, so it is dropped.
    return ChoiceGiftCardsData(
        giftCards = this.giftCards?.filter { giftCard ->
            (giftCard.minValue ?: DEFAULT_MIN_DENOMINATION).toInt() <= filterRequestData.minValue && (giftCard.minValue ?: BigDecimal.ZERO) <= BigDecimal(filterRequestData.minValue) && if (filterRequestData.categories.isNotEmpty()) {
                // Keeps a card sharing at least one category with the request.
                giftCard.categories.any { it in filterRequestData.categories }
            } else {
                // An empty category list applies no category restriction.
                true
            }
        }
    )
}
