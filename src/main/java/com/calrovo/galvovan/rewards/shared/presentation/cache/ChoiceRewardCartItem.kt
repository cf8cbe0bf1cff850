/*
 * Models the kinds of item a choice-reward cart can hold as a sealed hierarchy, so a when over an
 * item covers every kind without an else branch, as the cart's sorting does. All kinds share an
 * id, a mutable amount, an image, a name and a digital flag, and gift cards add a brand and a
 * shipping address.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

import java.math.BigDecimal

sealed class ChoiceRewardCartItem {

    abstract val cartItemId: String
    /**
     * Declared var so the amount of an item already in the cart can be changed without replacing
     * it, and the cart re-sums it on every total call.
     */
    abstract var amount: BigDecimal
    /**
     * Nullable here because gift cards allow a null image and name, while the other three kinds
     * narrow both to non-null String.
     */
    abstract val imageURL: String?
    abstract val name: String?
    abstract val isDigital: Boolean

    data class GiftCardCartItem(
        override val cartItemId: String,
        override var amount: BigDecimal,
        override val imageURL: String?,
        override val name: String?,
        override val isDigital: Boolean,
        val brandId: String,
        val address: GiftCardShippingAddress,
        val taxImpact: String,
        val postRedemptionInfo: String
    ) : ChoiceRewardCartItem()

    data class PremiumDiscountCartItem(
        override val cartItemId: String,
        override var amount: BigDecimal,
        override val imageURL: String,
        override val name: String,
        override val isDigital: Boolean = false,
        val taxImpact: String,
        val postRedemptionInfo: String
    ) : ChoiceRewardCartItem()

    data class HRACartItem(
        override val cartItemId: String,
        override var amount: BigDecimal,
        override val imageURL: String,
        override val name: String,
        override val isDigital: Boolean = false,
        val taxImpact: String,
        val postRedemptionInfo: String
    ) : ChoiceRewardCartItem()

    data class HSACartItem(
        override val cartItemId: String,
        override var amount: BigDecimal,
        override val imageURL: String,
        override val name: String,
        override val isDigital: Boolean = false,
        val taxImpact: String,
        val postRedemptionInfo: String
    ) : ChoiceRewardCartItem()
}
