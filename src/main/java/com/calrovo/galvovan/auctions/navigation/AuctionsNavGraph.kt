/*
 * Builds the auctions navigation graph and decides, per destination, whether a parent toolbar may
 * be shown. The graph is inflated from the navigation_auctions resource, then each destination
 * gets fresh configs.
 */
package com.calrovo.galvovan.auctions.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * Destinations listed here get allowParentToolbar false; any other id gets true.
 */
private val NO_PARENT_TOOLBAR = setOf(
    R.id.auctions_bid_success_fragment,
    R.id.auctions_claim_success_fragment
)

fun NavController.auctionsNavGraph(): NavGraph {
    val navGraph = navInflater.inflate(R.navigation.navigation_auctions)
    // Walks the graph's direct child destinations and overwrites any configs they already had.
    navGraph.forEach { destination ->
        destination.configs = NavDestinationConfigs(
            allowParentToolbar = !NO_PARENT_TOOLBAR.contains(destination.id)
        )
    }
    return navGraph
}
