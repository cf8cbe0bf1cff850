/*
 * Holds the detail fragment's two optional navigation ids and rebuilds them from an argument
 * Bundle. fromBundle is static, so the navArgs() delegate can call it to parse the arguments.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments for the [MarketplaceDetailFragment]. */
data class MarketplaceDetailFragmentArgs(
    val marketplaceItemId: String? = null,
    val deeplinkItemId: String? = null,
) : NavArgs {
    companion object {
        @Suppress("CyclomaticComplexMethod", "LongMethod")
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketplaceDetailFragmentArgs {
            // The bundle reads its values with this class's class loader.
            bundle.classLoader = MarketplaceDetailFragmentArgs::class.java.classLoader
            // A missing key and a key stored with a null value both give null, so either id may be
            // absent.
            val __marketplaceItemId =
                if (bundle.containsKey("marketplaceItemId")) {
                        bundle.getString("marketplaceItemId")
                    } else {
                        null
                    }
            val __deeplinkItemId =
                if (bundle.containsKey("deeplinkItemId")) {
                        bundle.getString("deeplinkItemId")
                    } else {
                        null
                    }
            return MarketplaceDetailFragmentArgs(__marketplaceItemId, __deeplinkItemId)
        }
    }
}
