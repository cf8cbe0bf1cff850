/*
 * Builds the navigation actions leaving the gift card list. The reward detail and see-all actions
 * pack their arguments into a fresh Bundle on each call. The order summary action carries none.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.calrovo.galvovan.rallyrewards.navigation.R

class GiftCardListFragmentDirections private constructor() {
  private data class ToRewardDetail(
    val cartItemId: String?,
    val brandId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_reward_detail

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("cartItemId", this.cartItemId)
      result.putString("brandId", this.brandId)
      return result
    }
  }

  private data class SeeAllGiftCardsFragment(
    val type: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.see_all_gift_cards_fragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("type", this.type)
      return result
    }
  }

  companion object {
    /**
     * cartItemId defaults to null and is then stored in the Bundle as a null string, while brandId
     * is always required.
     */
    public fun toRewardDetail(cartItemId: String? = null, brandId: String): NavDirections =
        ToRewardDetail(cartItemId, brandId)

    public fun seeAllGiftCardsFragment(type: String): NavDirections =
        SeeAllGiftCardsFragment(type)

    /**
     * Action id only, so the destination gets no arguments.
     */
    public fun toGiftCardOrderSummary(): NavDirections =
        ActionOnlyNavDirections(R.id.to_gift_card_order_summary)
  }
}
