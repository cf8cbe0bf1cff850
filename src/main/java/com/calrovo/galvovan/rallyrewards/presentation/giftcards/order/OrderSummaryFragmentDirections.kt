/*
 * Builds the NavDirections for the three exits from the order summary: back to the gift card list
 * with optional ClickInfo, to a brand's details with an optional cart item, and to the success
 * page. Each private data class pairs an action id from the navigation R with a Bundle rebuilt on
 * every read of arguments, and the companion functions are the only way to create them.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.order

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import com.calrovo.galvovan.rallyrewards.navigation.R
import java.io.Serializable

class OrderSummaryFragmentDirections {
    private data class ToGiftCardList(
        val clickInfo: ClickInfo? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.to_gift_card_list

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Whether ClickInfo is Parcelable or Serializable is checked at runtime; if it is
                // neither, the bundle stays empty and the click info is not passed on.
                if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java)) {
                    result.putParcelable("clickInfo", this.clickInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ClickInfo::class.java)) {
                    result.putSerializable("clickInfo", this.clickInfo as Serializable?)
                }
                return result
            }
    }

    private data class ToGiftCardDetails(
        val brandId: String,
        val cartItemId: String?,
    ) : NavDirections {
        override val actionId: Int = R.id.to_gift_card_details

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null cartItemId is still stored under its key, so the destination receives an
                // explicit null rather than a missing argument.
                result.putString("cartItemId", this.cartItemId)
                result.putString("brandId", this.brandId)
                return result
            }
    }

    companion object {
        fun toGiftCardList(clickInfo: ClickInfo? = null): NavDirections = ToGiftCardList(clickInfo)

        fun toGiftCardDetails(brandId: String, cartItemId: String?): NavDirections =
            ToGiftCardDetails(brandId, cartItemId)

        fun toSuccessPage(): NavDirections = ActionOnlyNavDirections(R.id.to_success_page)
    }
}
