package com.calrovo.galvovan.sweepstakes.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * Inflates the sweepstakes graph and shows the parent toolbar on every destination except those
 * listed in [NO_PARENT_TOOLBAR].
 */
fun NavController.sweepstakesNavGraph(): NavGraph {
    val graph = navInflater.inflate(R.navigation.navigation_sweepstakes)
    // forEach visits only the graph's direct destinations. A nested graph gets a single config for
    // itself, so its child destinations are not configured by this loop.
    graph.forEach { navDestination ->
        navDestination.configs = NavDestinationConfigs(
            allowParentToolbar = !NO_PARENT_TOOLBAR.contains(navDestination.id),
        )
    }
    return graph
}

private val NO_PARENT_TOOLBAR = setOf(
    R.id.sweepstakes_entry_success_fragment,
    R.id.sweepstakes_order_complete_fragment
)
