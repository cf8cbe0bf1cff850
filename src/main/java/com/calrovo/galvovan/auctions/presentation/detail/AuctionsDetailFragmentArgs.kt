/*
 * Holds the three navigation arguments of the auction detail screen and rebuilds them from a
 * Bundle. A missing or null argument makes it fail at once rather than return partial arguments.
 */
package com.calrovo.galvovan.auctions.presentation.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuctionsDetailFragmentArgs(
    val auctionItemId: String,
    val type: String,
    val userWon: Boolean
) : NavArgs {
    @Suppress("CyclomaticComplexMethod")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuctionsDetailFragmentArgs {
            // The class loader is set before any read, so the bundle can unparcel its contents
            // with this module's classes.
            bundle.setClassLoader(AuctionsDetailFragmentArgs::class.java.classLoader)
            val __auctionItemId : String?
            if (bundle.containsKey("auctionItemId")) {
                // A key that is present but maps to null still fails. For example, auctionItemId
                // stored as null throws the non-null error, while a bundle without the key throws
                // the missing-argument error.
                __auctionItemId = bundle.getString("auctionItemId")
                if (__auctionItemId == null) {
                    throw IllegalArgumentException("Argument \"auctionItemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"auctionItemId\" is missing and does not have an android:defaultValue")
            }
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __userWon : Boolean
            // The presence check is needed because getBoolean returns false for a missing key,
            // which would otherwise pass as a real value.
            if (bundle.containsKey("userWon")) {
                __userWon = bundle.getBoolean("userWon")
            } else {
                throw IllegalArgumentException("Required argument \"userWon\" is missing and does not have an android:defaultValue")
            }
            return AuctionsDetailFragmentArgs(__auctionItemId, __type, __userWon)
        }
    }
}
