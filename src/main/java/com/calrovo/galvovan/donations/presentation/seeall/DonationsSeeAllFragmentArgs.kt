/*
 * Reads the see-all screen's type and title from a navigation Bundle for fromBundle's caller. Each
 * argument is checked twice: a missing key and a key mapped to null throw IllegalArgumentException
 * with different messages.
 */
package com.calrovo.galvovan.donations.presentation.seeall

import android.os.Bundle
import androidx.navigation.NavArgs

data class DonationsSeeAllFragmentArgs(
    val type: String,
    val title: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DonationsSeeAllFragmentArgs {
            bundle.classLoader = DonationsSeeAllFragmentArgs::class.java.classLoader
            // type is checked before title, so a bundle lacking both reports only type.
            val __type : String?
            if (bundle.containsKey("type")) {
                __type = bundle.getString("type")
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
            // Both values are non-null here, since every other path has already thrown.
            return DonationsSeeAllFragmentArgs(__type, __title)
        }
    }
}
