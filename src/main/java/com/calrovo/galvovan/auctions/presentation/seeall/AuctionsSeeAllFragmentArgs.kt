/*
 * Reads the two string arguments from a Bundle into the screen's NavArgs value, rejecting the
 * bundle with IllegalArgumentException when either is absent or null. "type" is checked before
 * "title", so a bundle missing both reports "type".
 */
package com.calrovo.galvovan.auctions.presentation.seeall

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * navArgs() builds this from the fragment's arguments bundle through fromBundle. Both arguments
 * are required, as the auctions see-all deep link always carries them.
 */
data class AuctionsSeeAllFragmentArgs(
    val type: String,
    val title: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuctionsSeeAllFragmentArgs {
            // Set before any read, since the first read unparcels the bundle with this loader.
            bundle.setClassLoader(AuctionsSeeAllFragmentArgs::class.java.classLoader)
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
                // Also null when the key holds a value that is not a String, as getString then
                // returns null.
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // Both locals are non-null here, since every other branch threw.
            return AuctionsSeeAllFragmentArgs(__type, __title)
        }
    }
}
