/*
 * Converts presentation content into list view items, and cart contents into interactor models
 * used for ordering. The list helpers wrap each content element with the shared click callback,
 * keeping order and size. toRequestContent walks the cart map once and turns each health-account
 * and premium discount entry into its own order item. It collects gift cards along the way, then
 * appends them as one gift-card item carrying their summed amount at the end, using
 * toInteractorModel for each card's address.
 */
package com.calrovo.galvovan.choicerewards.presentation.ext

import com.calrovo.galvovan.choicerewards.interactor.model.GiftCardData
import com.calrovo.galvovan.choicerewards.interactor.model.OrderCheckoutRequestData
import com.calrovo.galvovan.choicerewards.interactor.model.PhysicalCardAddress
import com.calrovo.galvovan.choicerewards.interactor.model.RewardOrderItemData
import com.calrovo.galvovan.choicerewards.interactor.model.RewardTypeName
import com.calrovo.galvovan.choicerewards.presentation.detail.ChoiceRewardDisclaimerViewItem
import com.calrovo.galvovan.choicerewards.presentation.detail.DisclaimerContentType
import com.calrovo.galvovan.choicerewards.presentation.foryou.ForYouSliderContent
import com.calrovo.galvovan.choicerewards.presentation.foryou.ForYouSliderViewItem
import com.calrovo.galvovan.choicerewards.presentation.foryou.PopularRewardContent
import com.calrovo.galvovan.choicerewards.presentation.foryou.PopularRewardViewItem
import com.calrovo.galvovan.choicerewards.presentation.giftcards.GiftCardContent
import com.calrovo.galvovan.choicerewards.presentation.giftcards.GiftCardViewItem
import com.calrovo.galvovan.choicerewards.presentation.healthaccounts.HealthAccountContent
import com.calrovo.galvovan.choicerewards.presentation.healthaccounts.HealthAccountViewItem
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.choicerewards.presentation.order.ChoiceRewardCartItemContent
import com.calrovo.galvovan.choicerewards.presentation.order.ChoiceRewardCartViewItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.ChoiceRewardCartItem
import com.calrovo.galvovan.rewards.shared.presentation.cache.GiftCardShippingAddress
import java.math.BigDecimal

internal fun List<HealthAccountContent>.asHealthAccountItemView(
    onItemClickListener: (HealthAccountContent) -> Unit
): List<HealthAccountViewItem> {
    return map { HealthAccountViewItem(it, onItemClickListener) }
}

internal fun List<DisclaimerContentType>.asDisclaimerItemView(): List<ChoiceRewardDisclaimerViewItem> {
    return map { ChoiceRewardDisclaimerViewItem(it) }
}

internal fun List<GiftCardContent>.asGiftCardItemView(onItemClickListener: (String) -> Unit): List<GiftCardViewItem> {
    return map {
        GiftCardViewItem(
            content = it,
            onItemClicked = onItemClickListener
        )
    }
}

internal fun List<ForYouSliderContent>.asForYouSliderItemView(
    onItemClickListener: (ChoiceRewardType) -> Unit
): List<ForYouSliderViewItem> {
    return map {
        ForYouSliderViewItem(
            content = it,
            onItemClicked = onItemClickListener
        )
    }
}

internal fun List<PopularRewardContent>.asPopularRewardItemView(onItemClickListener: (String) -> Unit): List<PopularRewardViewItem> {
    return map { PopularRewardViewItem(it, onItemClickListener) }
}

/**
 * Only the physical-address variant maps to an interactor address; every other variant yields
 * null, so the gift card data built from it carries no address form.
 */
internal fun GiftCardShippingAddress.toInteractorModel(): PhysicalCardAddress? {
    return when (this) {
        is GiftCardShippingAddress.PhysicalCardAddress -> {
            PhysicalCardAddress(
                firstName = firstName,
                lastName = lastName,
                streetAddress = streetAddress,
                streetAddress2 = streetAddress2,
                city = city,
                state = state,
                zipCode = zipCode,
                country = country
            )
        }

        else -> null
    }
}

internal fun RewardTypeName.asChoiceRewardType(): ChoiceRewardType {
    return when (this) {
        RewardTypeName.GIFT_CARDS -> ChoiceRewardType.GIFT_CARD
        RewardTypeName.HRA -> ChoiceRewardType.HRA
        RewardTypeName.HSA -> ChoiceRewardType.HSA
        RewardTypeName.PREMIUM_DISCOUNT -> ChoiceRewardType.PREMIUM_DISCOUNT
        // WELLNESS_ACCOUNT and UNKNOWN both become NONE, so callers cannot tell them apart after
        // mapping; used as an expression, this when must name every RewardTypeName value to
        // compile.
        RewardTypeName.WELLNESS_ACCOUNT, RewardTypeName.UNKNOWN -> ChoiceRewardType.NONE
    }
}

internal fun ChoiceRewardCartItemContent.toCartViewItemContent(
    editAddress: (String?) -> Unit,
    editItem: () -> Unit,
    removeItem: () -> Unit
): ChoiceRewardCartViewItem {
    return ChoiceRewardCartViewItem(
        content = this,
        editAddress = editAddress,
        editItem = editItem,
        removeItem = removeItem
    )
}

/**
 * Map keys are ignored and only the values shape the request. Example: a gift card of 25, an HSA
 * item of 100 and a gift card of 50 give two order items, HSA 100 first and then GIFT_CARDS 75
 * listing both cards. An empty map yields a request with no items.
 */
internal fun Map<String, ChoiceRewardCartItem>.toRequestContent(): OrderCheckoutRequestData {
    var giftCardDataList: MutableList<GiftCardData> = mutableListOf()
    // Summed only from gift card amounts; health-account and premium discount amounts stay on
    // their own items.
    var totalAmount: BigDecimal = BigDecimal.ZERO
    val rewardOrderItems = mutableListOf<RewardOrderItemData>()
    // This blank address goes only on the combined gift-card item, separate from the per-card
    // address each GiftCardData carries.
    val giftCardShippingAddress = PhysicalCardAddress(
        firstName = "",
        lastName = "",
        streetAddress = "",
        streetAddress2 = "",
        city = "",
        state = "",
        zipCode = "",
        country = ""
    )
    this.entries.forEach {
        // Each branch handles one cart item variant: a gift card adds to the running total and the
        // card list, and the others become an order item right away.
        when (val cartItem = it.value) {
            is ChoiceRewardCartItem.GiftCardCartItem -> {
                totalAmount += cartItem.amount
                // isPhysical is the negation of isDigital, and each card keeps its own amount
                // beside the running total.
                giftCardDataList.add(
                    GiftCardData(
                        brandId = cartItem.brandId,
                        isPhysical = !cartItem.isDigital,
                        amount = cartItem.amount,
                        giftCardAddressForm = cartItem.address.toInteractorModel()
                    )
                )
            }

            is ChoiceRewardCartItem.HSACartItem -> rewardOrderItems.add(
                RewardOrderItemData(
                    amount = cartItem.amount,
                    fulfillmentType = RewardTypeName.HSA
                )
            )

            is ChoiceRewardCartItem.HRACartItem -> rewardOrderItems.add(
                RewardOrderItemData(
                    amount = cartItem.amount,
                    fulfillmentType = RewardTypeName.HRA
                )
            )

            is ChoiceRewardCartItem.PremiumDiscountCartItem -> {
                rewardOrderItems.add(
                    RewardOrderItemData(
                        amount = cartItem.amount,
                        fulfillmentType = RewardTypeName.PREMIUM_DISCOUNT
                    )
                )
            }
        }
    }
    // All gift cards are sent together as a single order item carrying their summed amount
    if (giftCardDataList.isNotEmpty()) {
        // Added after the loop, so the gift-card item always comes last; with no gift cards, none
        // is added.
        rewardOrderItems.add(
            RewardOrderItemData(
                amount = totalAmount,
                fulfillmentType = RewardTypeName.GIFT_CARDS,
                giftCards = giftCardDataList,
                giftCardAddressForm = giftCardShippingAddress
            )
        )
    }
    // Non-gift-card items appear in the map's iteration order, followed by the single gift-card
    // item if there is one.
    return OrderCheckoutRequestData(false, rewardOrderItems)
}
