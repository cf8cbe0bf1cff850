/*
 * Keeps the chosen items in a map keyed by cartItemId next to a balance the caller sets, and works
 * out totals and remaining balance on each call instead of storing them. Putting an item whose id
 * is already present replaces the earlier one, so each id counts once. Sums start from zero, so an
 * empty cart totals 0 and leaves the whole balance.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

import java.math.BigDecimal

class ChoiceRewardShoppingCart {

    private val cartItems = mutableMapOf<String, ChoiceRewardCartItem>()

    var balance: BigDecimal = BigDecimal.ZERO
    var physicalCardShippingAddress: GiftCardShippingAddress.PhysicalCardAddress? = null

    fun put(choiceRewardCartItem: ChoiceRewardCartItem) {
        cartItems[choiceRewardCartItem.cartItemId] = choiceRewardCartItem
    }

    operator fun get(cartItemId: String): ChoiceRewardCartItem? {
        return cartItems[cartItemId]
    }

    fun count(): Int {
        return cartItems.size
    }

    // Balance left for the given item once all other items in the cart are paid for.
    fun availableBalance(cartItemId: String): BigDecimal {
        // Example: with balance 100 and items A=30 and B=50, asking for A gives 100 - 50 = 50, and
        // the result goes negative once the other items exceed the balance.
        return balance.subtract(totalAmountExclude(cartItemId))
    }

    fun totalAmount(): BigDecimal {
        return cartItems.values.fold(0.toBigDecimal()) { acc, item ->
            acc.add(item.amount)
        }
    }

    fun totalRemainingBalance(): BigDecimal {
        return balance.subtract(totalAmount())
    }

    fun allCartItems(): Map<String, ChoiceRewardCartItem> {
        // Returns the live backing map typed as read-only, so it reflects later puts and removals.
        return cartItems
    }

    fun removeAnItemFromCart(cartItemId: String): ChoiceRewardCartItem? {
        return cartItems.remove(cartItemId)
    }

    fun emptyCart() {
        cartItems.clear()
    }

    // HSA items first, then HRA, premium discounts and gift cards last.
    fun sorted(): List<ChoiceRewardCartItem> {
        return allCartItems().values.sortedBy { choiceRewardCartItem ->
            when (choiceRewardCartItem) {
                is ChoiceRewardCartItem.GiftCardCartItem -> 2
                is ChoiceRewardCartItem.HRACartItem -> 0
                is ChoiceRewardCartItem.HSACartItem -> -1
                is ChoiceRewardCartItem.PremiumDiscountCartItem -> 1
            }
        }
    }

    private fun totalAmountExclude(cartItemId: String): BigDecimal {
        return cartItems
            .filter { it.key != cartItemId }
            .values
            .fold(0.toBigDecimal()) { acc, item ->
                acc.add(item.amount)
            }
    }
}
