/*
 * Holds the two navigation arguments for the marketplace detail screen and rebuilds them from a
 * Bundle, requiring a non-null item id and defaulting the deep-link flag.
 */
package com.calrovo.galvovan.marketplace.presentation.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarketplaceDetailFragmentArgs(
    val marketplaceItemId: String,
    val isFromDeepLink: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketplaceDetailFragmentArgs {
            // Setting the class loader first lets the bundle unparcel its values with this
            // module's classes.
            bundle.classLoader = MarketplaceDetailFragmentArgs::class.java.classLoader
            val __marketplaceItemId : String
            if (bundle.containsKey("marketplaceItemId")) {
                // A key that is present but holds null throws just as a missing key does, only
                // with a different message.
                __marketplaceItemId = bundle.getString("marketplaceItemId") ?:
                        throw IllegalArgumentException("Argument \"marketplaceItemId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"marketplaceItemId\" is missing and does not have an android:defaultValue")
            }
            val __isFromDeepLink : Boolean
            // A bundle carrying only marketplaceItemId "a" yields
            // MarketplaceDetailFragmentArgs("a", false).
            if (bundle.containsKey("isFromDeepLink")) {
                __isFromDeepLink = bundle.getBoolean("isFromDeepLink")
            } else {
                __isFromDeepLink = false
            }
            return MarketplaceDetailFragmentArgs(__marketplaceItemId, __isFromDeepLink)
        }
    }
}
