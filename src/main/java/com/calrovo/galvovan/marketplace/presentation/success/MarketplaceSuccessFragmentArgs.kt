/*
 * Holds the three values handed to the success screen and rebuilds them from a Bundle. fromBundle
 * requires marketplaceItemId and productName to be present and non-null, and throws
 * IllegalArgumentException otherwise. transactionItemId may be missing or null.
 */
package com.calrovo.galvovan.marketplace.presentation.success

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarketplaceSuccessFragmentArgs(
    val marketplaceItemId: String,
    val productName: String,
    val transactionItemId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketplaceSuccessFragmentArgs {
            bundle.classLoader = MarketplaceSuccessFragmentArgs::class.java.classLoader
            val __marketplaceItemId : String?
            if (bundle.containsKey("marketplaceItemId")) {
                __marketplaceItemId = bundle.getString("marketplaceItemId")
                if (__marketplaceItemId == null) {
                    throw IllegalArgumentException("Argument \"marketplaceItemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a key stored with null fail with different messages, so the
                // exception shows which of the two cases happened.
                throw IllegalArgumentException("Required argument \"marketplaceItemId\" is missing and does not have an android:defaultValue")
            }
            val __transactionItemId : String?
            if (bundle.containsKey("transactionItemId")) {
                __transactionItemId = bundle.getString("transactionItemId")
            } else {
                __transactionItemId = null
            }
            val __productName : String?
            if (bundle.containsKey("productName")) {
                __productName = bundle.getString("productName")
                if (__productName == null) {
                    throw IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue")
            }
            // productName goes second here to match the constructor, even though it was read last.
            return MarketplaceSuccessFragmentArgs(__marketplaceItemId, __productName,
                    __transactionItemId)
        }
    }
}
