/*
 * Builds Navigation component directions for the three actions that leave the see-all screen: to
 * detail, to success and to filter. Callers use only the companion factories, which hide the
 * private data classes that carry the values. Each class pairs a fixed action id from the
 * navigation module's R with a Bundle of its values. The Bundle keys must match the argument names
 * that each destination reads.
 */
package com.calrovo.galvovan.marketplace.presentation.seeall

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.marketplace.navigation.R

class MarketplaceSeeAllFragmentDirections private constructor() {
  private data class ToMarketplaceDetail(
    public val marketplaceItemId: String,
    public val isFromDeepLink: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_marketplace_detail

    /**
     * The getter builds a new Bundle on each read, so changing a returned Bundle has no effect on
     * later reads.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Keys are plain strings, so renaming a property here without changing the destination's
        // argument name breaks the hand-off.
        result.putString("marketplaceItemId", this.marketplaceItemId)
        result.putBoolean("isFromDeepLink", this.isFromDeepLink)
        return result
      }
  }

  private data class ToMarketplaceSuccess(
    public val marketplaceItemId: String,
    public val productName: String,
    public val transactionItemId: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_marketplace_success

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("marketplaceItemId", this.marketplaceItemId)
        // A null transactionItemId is still stored, so the key is present in the Bundle with a
        // null value.
        result.putString("transactionItemId", this.transactionItemId)
        result.putString("productName", this.productName)
        return result
      }
  }

  private data class ToMarketplaceFilter(
    public val `type`: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_marketplace_filter

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("type", this.`type`)
        return result
      }
  }

  public companion object {
    /**
     * isFromDeepLink defaults to false, so ordinary in-app taps need pass only the item id.
     */
    public fun toMarketplaceDetail(marketplaceItemId: String, isFromDeepLink: Boolean = false):
        NavDirections = ToMarketplaceDetail(marketplaceItemId, isFromDeepLink)

    public fun toMarketplaceSuccess(
      marketplaceItemId: String,
      productName: String,
      transactionItemId: String?,
    ): NavDirections = ToMarketplaceSuccess(marketplaceItemId, productName, transactionItemId)

    public fun toMarketplaceFilter(`type`: String): NavDirections = ToMarketplaceFilter(`type`)
  }
}
