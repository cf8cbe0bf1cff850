/*
 * Holds the three arguments passed to the marketplace success screen and rebuilds them from a
 * navigation Bundle. fromBundle requires every key to be present; marketplaceItemId and
 * productName must also be non-null, while transactionItemId may hold null.
 */
package com.calrovo.galvovan.rallyrewards.presentation.marketplace.success

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarketplaceSuccessFragmentArgs(
    val marketplaceItemId: String,
    val transactionItemId: String?,
    val productName: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketplaceSuccessFragmentArgs {
            // Setting the class loader before any read lets the bundle unmarshal its values with
            // this module's classes.
            bundle.classLoader = MarketplaceSuccessFragmentArgs::class.java.classLoader
            val __marketplaceItemId : String?
            if (bundle.containsKey("marketplaceItemId")) {
                __marketplaceItemId = bundle.getString("marketplaceItemId")
                if (__marketplaceItemId == null) {
                    throw IllegalArgumentException("Argument \"marketplaceItemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"marketplaceItemId\" is missing and does not have an android:defaultValue")
            }
            // Unlike the other two, a present key with a null value is accepted: a bundle mapping
            // transactionItemId to null yields args whose transactionItemId is null, but a bundle
            // lacking the key throws.
            val __transactionItemId : String?
            if (bundle.containsKey("transactionItemId")) {
                __transactionItemId = bundle.getString("transactionItemId")
            } else {
                throw IllegalArgumentException("Required argument \"transactionItemId\" is missing and does not have an android:defaultValue")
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
            // The order matches the constructor: item id, transaction id, product name.
            return MarketplaceSuccessFragmentArgs(__marketplaceItemId, __transactionItemId, __productName)
        }
    }
}
