/*
 * Builds GiftCardLandingFragmentArgs from a navigation Bundle, where the single optional clickInfo
 * argument defaults to null. If the "clickInfo" key is missing, the result holds null. If the key
 * is present, its stored value is cast to ClickInfo, but only after checking that the ClickInfo
 * class is Parcelable or Serializable.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.landing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.calrovo.galvovan.analytic.interactor.core.properties.ClickInfo
import java.io.Serializable

data class GiftCardLandingFragmentArgs(
    val clickInfo: ClickInfo? = null
) : NavArgs {
    @SuppressWarnings("WeakerAccess")
    companion object {
        @JvmStatic
        @Suppress("CHECKSRC")
        fun fromBundle(bundle: Bundle): GiftCardLandingFragmentArgs {
            // The bundle's class loader is set first so that a ClickInfo stored in the bundle can
            // be rebuilt from this module's classes.
            bundle.setClassLoader(GiftCardLandingFragmentArgs::class.java.classLoader)
            val __clickInfo : ClickInfo?
            if (bundle.containsKey("clickInfo")) {
                // This tests the ClickInfo class itself, not the stored value, so it gives the
                // same answer for every bundle.
                if (Parcelable::class.java.isAssignableFrom(ClickInfo::class.java) ||
                    Serializable::class.java.isAssignableFrom(ClickInfo::class.java)) {
                    // A key that is present but holds null yields a null clickInfo, the same as a
                    // missing key.
                    __clickInfo = bundle.get("clickInfo") as ClickInfo?
                } else {
                    throw UnsupportedOperationException(ClickInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __clickInfo = null
            }
            return GiftCardLandingFragmentArgs(__clickInfo)
        }
    }
}
