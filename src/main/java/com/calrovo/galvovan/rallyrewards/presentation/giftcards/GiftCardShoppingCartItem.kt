/*
 * One cart entry: its id, the brand data and the amount.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards

import com.calrovo.galvovan.rallyrewards.interactor.model.BrandData

data class GiftCardShoppingCartItem(
    val cartItemId: String,
    val brandData: BrandData,
    val amount: Int,
)
