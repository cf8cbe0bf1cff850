/*
 * Offers one argument-free navigation action to the gift card order summary as NavDirections, so
 * callers navigate without building a bundle.
 */
package com.calrovo.galvovan.rallyrewards.presentation.shippingdetails

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R

class ShippingDetailsFragmentDirections {
    companion object {

        fun toGiftCardOrderSummary(): NavDirections =
            ActionOnlyNavDirections(R.id.to_gift_card_order_summary)
    }
}
