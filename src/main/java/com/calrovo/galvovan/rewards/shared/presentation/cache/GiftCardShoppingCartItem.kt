/*
 * Holds one cart entry; the cart adds up amount and checks brandData.isPhysical to sort entries by
 * card kind.
 */
package com.calrovo.galvovan.rewards.shared.presentation.cache

import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData
import java.math.BigDecimal

data class GiftCardShoppingCartItem(
    val cartItemId: String,
    val brandData: BrandData,
    val amount: BigDecimal,
    val giftCardAmountDescription: String
)
