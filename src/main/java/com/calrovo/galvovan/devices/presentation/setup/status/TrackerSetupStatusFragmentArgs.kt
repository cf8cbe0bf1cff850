/*
 * Reads the setup status screen's title and message out of a navigation Bundle. A key that is
 * absent or holds null makes fromBundle throw IllegalArgumentException naming that argument.
 */
package com.calrovo.galvovan.devices.presentation.setup.status

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the setup status screen (title and message, both required).
 */
data class TrackerSetupStatusFragmentArgs(
    val title: String,
    val message: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrackerSetupStatusFragmentArgs {
            // Set before any read, so values unparcel with this module's class loader.
            bundle.classLoader = TrackerSetupStatusFragmentArgs::class.java.classLoader
            val title = requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing." }
            val message = requireNotNull(bundle.getString("message")) { "Required argument \"message\" is missing." }
            return TrackerSetupStatusFragmentArgs(title, message)
        }
    }
}
