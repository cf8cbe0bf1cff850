/*
 * Holds gift-card cart items keyed by cart item id, along with the two shipping addresses, and
 * answers count, total and physical-or-digital queries over them; reset restores the starting
 * state.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards

import com.calrovo.galvovan.common.cache.Resettable

class GiftCardShoppingCart : Resettable {
    val cartItems = mutableMapOf<String, GiftCardShoppingCartItem>()

    var physicalCardShippingAddress: PhysicalCardShippingAddress? = null
    var digitalCardShippingAddress: DigitalCardShippingAddress = DigitalCardShippingAddress("")

    fun put(cartItemId: String, cartItemGiftCard: GiftCardShoppingCartItem) {
        // Reusing an id replaces that item, so it is counted only once.
        cartItems[cartItemId] = cartItemGiftCard
    }

    fun isEmpty(): Boolean = count() == 0

    fun count(): Int = cartItems.size

    fun totalAmount(): Int = cartItems.values.sumOf { it.amount }

    /**
     * Sums every amount except the given id's: items a=50 and b=25 with id a give 25, and an
     * unknown id gives the full total.
     */
    fun totalAmountExclude(cartItemId: String): Int {
        val filteredCartItems = cartItems.filter { (key, _) -> key != cartItemId }
        return filteredCartItems.values.sumOf { it.amount }
    }

    fun containsPhysicalCards(): Boolean {
        if (cartItems.isEmpty()) return false
        return cartItems.any { it.value.brandData.isPhysical }
    }

    fun containsDigitalCards(): Boolean {
        if (cartItems.isEmpty()) return false
        return cartItems.any { !it.value.brandData.isPhysical }
    }

    override fun reset() {
        cartItems.clear()
        digitalCardShippingAddress = DigitalCardShippingAddress("")
        physicalCardShippingAddress = null
    }
}
