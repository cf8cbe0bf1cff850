/*
 * Inflates the marketplace navigation graph and gives each destination in it a
 * NavDestinationConfigs, choosing by destination id whether up navigation to a parent is allowed.
 */
package com.calrovo.galvovan.marketplace.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * Ids listed here get allowParentUpNavigation set to false.
 */
private val NO_PARENT_TOOLBAR = setOf(
    R.id.marketplace_filter_fragment,
    R.id.marketplace_success_fragment
)

fun NavController.marketplaceNavGraph(): NavGraph {
    val navGraph = navInflater.inflate(R.navigation.navigation_marketplace)

    navGraph.forEach {
        // enable navigation up for all destinations except those in NO_PARENT_TOOLBAR
        it.configs = NavDestinationConfigs(
            allowParentUpNavigation = !NO_PARENT_TOOLBAR.contains(it.id)
        )
    }

    return navGraph
}
