/*
 * Builds navigation directions away from the marketplace detail screen. The companion factories
 * return NavDirections whose action id picks the destination and whose Bundle carries the values.
 * The landing route takes no values. The success and detail-info routes wrap their inputs in
 * private data classes that build a new Bundle each time arguments is read.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.detail

import android.`annotation`.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calrovo.galvovan.rallyrewards.navigation.R
import com.calrovo.galvovan.rallyrewards.navigation.models.RallyRewardsDetailInfoType
import java.io.Serializable

class MarketplaceDetailFragmentDirections {
  private data class ToMarketplaceSuccess(
    public val marketplaceItemId: String,
    public val transactionItemId: String?,
    public val productName: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_marketplace_success

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("marketplaceItemId", this.marketplaceItemId)
        // transactionItemId may be null, and putString then stores null under the key instead of
        // leaving the key out.
        result.putString("transactionItemId", this.transactionItemId)
        result.putString("productName", this.productName)
        return result
      }
  }

  private data class ToRallyRewardsDetailInfo(
    public val type: RallyRewardsDetailInfoType,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_rally_rewards_detail_info

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // The check runs on the declared class, not the instance. Parcelable wins if both apply,
        // and an enum type takes the Serializable branch.
        if (Parcelable::class.java.isAssignableFrom(RallyRewardsDetailInfoType::class.java)) {
          @Suppress("UNCHECKED_CAST")
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(RallyRewardsDetailInfoType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // Because the Bundle is only built when arguments is read, this failure surfaces when
          // navigating, not when the directions are created.
          throw UnsupportedOperationException(RallyRewardsDetailInfoType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * No arguments are needed, so an action-only direction is enough.
     */
    public fun toMarketplaceLanding(): NavDirections =
        ActionOnlyNavDirections(R.id.to_marketplace_landing)

    public fun toMarketplaceSuccess(
      marketplaceItemId: String,
      transactionItemId: String?,
      productName: String,
    ): NavDirections = ToMarketplaceSuccess(marketplaceItemId, transactionItemId, productName)

    public fun toRallyRewardsDetailInfo(type: RallyRewardsDetailInfoType): NavDirections =
        ToRallyRewardsDetailInfo(type)
  }
}
