/*
 * Builds the navigation action from the auction detail screen to the bid success screen. Callers
 * get it only as a NavDirections from the companion factory, because the constructor is private.
 */
package com.calrovo.galvovan.auctions.presentation.detail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.auctions.navigation.R

class AuctionsDetailFragmentDirections private constructor() {
    private data class ToAuctionsBidSuccessFragment(
        val auctionName: String?,
        val auctionImageUrl: String?,
        val coins: Int
    ) : NavDirections {
        override val actionId: Int = R.id.to_auctions_bid_success_fragment

        /**
         * A fresh Bundle is built on each read; a null name or image url is stored as null, while
         * coins is always set.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("auctionName", this.auctionName)
                result.putInt("coins", this.coins)
                result.putString("auctionImageUrl", this.auctionImageUrl)
                return result
        }
    }

    companion object {
        fun toAuctionsBidSuccessFragment(
            auctionName: String?,
            auctionImageUrl: String?,
            coins: Int
        ): NavDirections = ToAuctionsBidSuccessFragment(auctionName, auctionImageUrl, coins)
    }
}
