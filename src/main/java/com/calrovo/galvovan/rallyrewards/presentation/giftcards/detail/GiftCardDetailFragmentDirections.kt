/*
 * Supplies the argument-free navigation action from gift card detail to order summary; the class
 * itself cannot be instantiated.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class GiftCardDetailFragmentDirections private constructor() {
  companion object {
    fun toGiftCardOrderSummary(): NavDirections =
        ActionOnlyNavDirections(R.id.to_gift_card_order_summary)
  }
}
