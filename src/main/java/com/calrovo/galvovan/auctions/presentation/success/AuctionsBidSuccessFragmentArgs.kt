/*
 * Rebuilds the success screen's navigation arguments from a Bundle. The auctionName and
 * auctionImageUrl keys must be present, though their values may be null. A missing coins key falls
 * back to 0.
 */
package com.calrovo.galvovan.auctions.presentation.success

import android.os.Bundle
import androidx.navigation.NavArgs

public data class AuctionsBidSuccessFragmentArgs(
  public val auctionName: String?,
  public val auctionImageUrl: String?,
  public val coins: Int
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): com.calrovo.galvovan.auctions.presentation.success.AuctionsBidSuccessFragmentArgs {
      // The class loader is set before any value is read from the bundle.
      bundle.classLoader = com.calrovo.galvovan.auctions.presentation.success.AuctionsBidSuccessFragmentArgs::class.java.classLoader
      val __auctionName : String?
      if (bundle.containsKey("auctionName")) {
        __auctionName = bundle.getString("auctionName")
      } else {
        throw IllegalArgumentException("Required argument \"auctionName\" is missing and does not have an android:defaultValue")
      }
      val __coins : Int
      if (bundle.containsKey("coins")) {
        __coins = bundle.getInt("coins")
      } else {
        // With no coins key, the label is formatted with a quantity of 0.
        __coins = 0
      }
      val __auctionImageUrl : String?
      if (bundle.containsKey("auctionImageUrl")) {
        __auctionImageUrl = bundle.getString("auctionImageUrl")
      } else {
        throw IllegalArgumentException("Required argument \"auctionImageUrl\" is missing and does not have an android:defaultValue")
      }
      // The constructor order is name, URL, coins, which differs from the order the values are
      // read above.
      return com.calrovo.galvovan.auctions.presentation.success.AuctionsBidSuccessFragmentArgs(__auctionName, __auctionImageUrl, __coins)
    }
  }
}
