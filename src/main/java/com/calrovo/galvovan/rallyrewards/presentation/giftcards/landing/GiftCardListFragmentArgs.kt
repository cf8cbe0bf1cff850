/*
 * Holds the optional click info passed to the gift card list screen and rebuilds it from a
 * navigation Bundle. A missing key gives null, and a type that cannot be stored in a Bundle
 * throws.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo

import java.io.Serializable

data class GiftCardListFragmentArgs(
  val clickInfo: ClickInfo? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GiftCardListFragmentArgs {
      // Sets the bundle's class loader so that a Parcelable or Serializable ClickInfo can be
      // unmarshalled.
      bundle.classLoader = GiftCardListFragmentArgs::class.java.classLoader
      val __clickInfo : ClickInfo?
      if (bundle.containsKey("clickInfo")) {
        // Runtime check on ClickInfo's class: if it implements neither interface, reading the key
        // throws instead of returning a value.
        if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(ClickInfo::class.java)) {
          __clickInfo = bundle.get("clickInfo") as ClickInfo?
        } else {
          throw UnsupportedOperationException(ClickInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __clickInfo = null
      }
      return GiftCardListFragmentArgs(__clickInfo)
    }
  }
}
