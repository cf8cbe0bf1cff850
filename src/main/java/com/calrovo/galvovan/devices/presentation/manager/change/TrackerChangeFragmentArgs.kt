/*
 * Rebuilds the change screen's navigation arguments from a Bundle. When its key is absent, title
 * and message each fall back to a single space.
 */
package com.calrovo.galvovan.devices.presentation.manager.change

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerChangeFragmentArgs(
    val title: String = " ",
    val message: String = " "
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerChangeFragmentArgs {
            // The class loader is set on the bundle before any values are read from it.
            bundle.classLoader = TrackerChangeFragmentArgs::class.java.classLoader
            val __title : String
            if (bundle.containsKey("title")) {
                // A key that is present but holds null is rejected, not defaulted. Only a missing
                // key yields " ", which the view model treats as blank and replaces with success
                // text.
                __title = bundle.getString("title") ?:
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                __title = " "
            }
            val __message : String
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message") ?:
                    throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
            } else {
                __message = " "
            }
            return TrackerChangeFragmentArgs(__title, __message)
        }
    }
}
