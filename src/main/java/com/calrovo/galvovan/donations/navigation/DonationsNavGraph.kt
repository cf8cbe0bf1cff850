/*
 * Inflates the donations navigation graph and attaches toolbar configs to its destinations.
 */
package com.calrovo.galvovan.donations.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

// Destinations that are shown without the parent toolbar
private val NO_PARENT_TOOLBAR = setOf(
    R.id.donations_success_fragment
)

fun NavController.donationsNavGraph(): NavGraph {
    // `also` returns the same inflated graph once its destinations have been configured in place.
    return navInflater.inflate(R.navigation.navigation_donations).also {
        // This walks the graph's direct destinations; only ids in NO_PARENT_TOOLBAR get
        // allowParentToolbar false, and all others get true.
        it.forEach { destination ->
            destination.configs = NavDestinationConfigs(
                allowParentToolbar = !NO_PARENT_TOOLBAR.contains(destination.id)
            )
        }
    }
}
