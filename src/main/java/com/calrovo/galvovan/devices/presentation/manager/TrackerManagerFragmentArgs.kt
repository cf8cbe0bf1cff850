/*
 * Rebuilds the tracker manager screen's navigation arguments from a Bundle that carries a single
 * string field.
 */
package com.calrovo.galvovan.devices.presentation.manager

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrackerManagerFragmentArgs(
    val dataType: String = " ",
) : NavArgs {
    companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): TrackerManagerFragmentArgs {
            bundle.classLoader = TrackerManagerFragmentArgs::class.java.classLoader
            // A missing key gives the single-space default, while a key that is present with a
            // null value throws instead.
            val dataType = if (bundle.containsKey("dataType")) {
                bundle.getString("dataType") ?: throw IllegalArgumentException("Argument \"dataType\" is marked as non-null but was passed a null value.")
            } else {
                " "
            }
            return TrackerManagerFragmentArgs(dataType)
        }
    }
}
