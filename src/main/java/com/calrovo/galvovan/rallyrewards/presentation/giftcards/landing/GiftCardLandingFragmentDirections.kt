/*
 * Creates the NavDirections used to leave the gift card landing screen for reward detail, the
 * see-all list or the order summary. Each private data class pairs one navigation action id with a
 * Bundle that its arguments getter rebuilds on every access, and the companion functions are the
 * only way to create them. Being data classes, two directions with equal arguments compare as
 * equal.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class GiftCardLandingFragmentDirections {
    private data class ToRewardDetail(
        val brandId: String,
        val cartItemId: String?
    ) : NavDirections {
        override val actionId: Int = R.id.to_reward_detail

        override val arguments: Bundle
            @Suppress("CHECKSRC")
            get() {
                val result = Bundle()
                // A null cartItemId is still stored under the "cartItemId" key, so the destination
                // receives the key with a null value.
                result.putString("cartItemId", this.cartItemId)
                result.putString("brandId", this.brandId)
                return result
            }
    }

    private data class SeeAllGiftCardsFragment(
        val type: String
    ) : NavDirections {
        override val actionId: Int = R.id.see_all_gift_cards_fragment

        override val arguments: Bundle
            @Suppress("CHECKSRC")
            get() {
                val result = Bundle()
                // The type string goes through unchanged; this class gives no meaning to any
                // particular value.
                result.putString("type", this.type)
                return result
            }
    }

    companion object {
        fun toRewardDetail(
            brandId: String,
            cartItemId: String? = null
        ): NavDirections = ToRewardDetail(brandId, cartItemId)

        fun seeAllGiftCardsFragment(type: String): NavDirections =
            SeeAllGiftCardsFragment(type)

        /**
         * The order summary action carries no arguments, so ActionOnlyNavDirections needs only its
         * action id.
         */
        fun toGiftCardOrderSummary(): NavDirections =
            ActionOnlyNavDirections(R.id.to_gift_card_order_summary)
    }
}
