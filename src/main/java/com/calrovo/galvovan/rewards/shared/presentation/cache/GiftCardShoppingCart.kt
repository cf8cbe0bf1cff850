/*
 * Keeps gift card items keyed by cart item id, along with the digital and physical shipping
 * addresses. It works out totals and whether the cart holds each card kind from those items. reset
 * puts every field back to its starting value.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

import java.math.BigDecimal

class GiftCardShoppingCart {
    val cartItems: MutableMap<String, GiftCardShoppingCartItem> = mutableMapOf()
    var digitalCardShippingAddress: DigitalCardShippingAddress = DigitalCardShippingAddress("")
    var physicalCardShippingAddress: PhysicalCardShippingAddress? = null

    /**
     * Reusing an id replaces the earlier item, so count() is the number of distinct ids.
     */
    fun put(cartItemId: String, cartItemGiftCard: GiftCardShoppingCartItem) {
        cartItems[cartItemId] = cartItemGiftCard
    }

    fun isEmpty(): Boolean {
        return count() == 0
    }

    fun count(): Int {
        return cartItems.size
    }

    fun totalAmount(): BigDecimal {
        // An empty cart sums to zero; items of 25 and 10.50 give 35.50.
        return cartItems.values.fold(BigDecimal.valueOf(0L)) { acc, item -> acc + item.amount }
    }

    fun totalAmountExclude(cartItemId: String): BigDecimal {
        // An id that isn't in the cart leaves the full total unchanged.
        return cartItems.filterNot { it.key == cartItemId }
            .values.fold(BigDecimal.valueOf(0L)) { acc, item -> acc + item.amount }
    }

    fun containsPhysicalCards(): Boolean {
        // A cart that mixes both kinds makes this check and containsDigitalCards both true.
        return cartItems.isNotEmpty() && cartItems.any { it.value.brandData.isPhysical }
    }

    fun containsDigitalCards(): Boolean {
        return cartItems.isNotEmpty() && cartItems.any { !it.value.brandData.isPhysical }
    }

    fun reset() {
        cartItems.clear()
        digitalCardShippingAddress = DigitalCardShippingAddress("")
        physicalCardShippingAddress = null
    }

}
