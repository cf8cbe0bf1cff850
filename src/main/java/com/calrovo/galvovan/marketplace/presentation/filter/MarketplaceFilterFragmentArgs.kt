/*
 * Rebuilds the filter screen's navigation arguments from a Bundle. A missing "type" key fails with
 * one IllegalArgumentException message, and a key present but mapped to null fails with another.
 */
package com.calrovo.galvovan.marketplace.presentation.filter

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Set up args required for this fragment via nav graph
 */
data class MarketplaceFilterFragmentArgs(
    val type: String // String is the serializable type of the MarketplaceSeeAllContentType
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketplaceFilterFragmentArgs {
            bundle.classLoader = MarketplaceFilterFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("type")) {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            // requireNotNull builds its message lazily and throws IllegalArgumentException only
            // when getString returns null for an existing key.
            return MarketplaceFilterFragmentArgs(
                requireNotNull(
                    bundle.getString(
                        "type"
                    )
                ) {
                    "Argument \"type\" is marked as non-null but was passed a null value."
                }
            )
        }
    }
}
