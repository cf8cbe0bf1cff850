/*
 * Holds the gift card detail screen's navigation arguments and rebuilds them from a Bundle.
 * brandId is required and must be non-null. cartItemId is optional and becomes null when its key
 * is absent. fromBundle throws IllegalArgumentException when brandId is missing or stored as null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class GiftCardDetailFragmentArgs(
  val brandId: String,
  val cartItemId: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GiftCardDetailFragmentArgs {
      bundle.classLoader = GiftCardDetailFragmentArgs::class.java.classLoader
      val __cartItemId : String?
      if (bundle.containsKey("cartItemId")) {
        __cartItemId = bundle.getString("cartItemId")
      } else {
        __cartItemId = null
      }
      if (bundle.containsKey("brandId")) {
        val brandId : String?
        brandId = bundle.getString("brandId")
        if (brandId == null) {
          throw IllegalArgumentException("Argument \"brandId\" is marked as non-null but was passed a null value.")
        }
        return GiftCardDetailFragmentArgs(brandId, __cartItemId)
      } else {
        throw IllegalArgumentException("Required argument \"brandId\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
