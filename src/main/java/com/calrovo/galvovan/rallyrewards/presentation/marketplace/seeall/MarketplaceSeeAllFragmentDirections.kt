/*
 * Builds the three navigation actions that leave the see-all screen. Each private data class pairs
 * an action id from the navigation module's R with a Bundle of string arguments. The companion
 * factories return these only as NavDirections, so callers can't reach the concrete types.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.seeall

import android.os.Bundle

import androidx.navigation.NavDirections

import com.calrovo.galvovan.rallyrewards.navigation.R

public class MarketplaceSeeAllFragmentDirections private constructor() {
  /**
   * Both ids default to null; putString stores the null under its key, so the key is present
   * either way.
   */
  private data class ToMarketplaceDetail(
    public val marketplaceItemId: String? = null,
    public val deeplinkItemId: String? = null
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_marketplace_detail

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("marketplaceItemId", this.marketplaceItemId)
      result.putString("deeplinkItemId", this.deeplinkItemId)
      return result
    }
  }

  private data class ToMarketplaceSuccess(
    public val marketplaceItemId: String,
    public val transactionItemId: String?,
    public val productName: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_marketplace_success

    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("marketplaceItemId", this.marketplaceItemId)
      // transactionItemId may be null; the ViewModel fills it with the tapped item's
      // redemptionCode.
      result.putString("transactionItemId", this.transactionItemId)
      result.putString("productName", this.productName)
      return result
    }
  }

  private data class ToMarketplaceFilter(
    public val type: String
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_marketplace_filter

    public override fun getArguments(): Bundle {
      val result = Bundle()
      // The ViewModel passes its content type's enum name here.
      result.putString("type", this.type)
      return result
    }
  }

  public companion object {
    public fun toMarketplaceDetail(marketplaceItemId: String? = null, deeplinkItemId: String? =
        null): NavDirections = ToMarketplaceDetail(marketplaceItemId, deeplinkItemId)

    public fun toMarketplaceSuccess(
      marketplaceItemId: String,
      transactionItemId: String?,
      productName: String
    ): NavDirections = ToMarketplaceSuccess(marketplaceItemId, transactionItemId, productName)

    public fun toMarketplaceFilter(type: String): NavDirections = ToMarketplaceFilter(type)
  }
}
