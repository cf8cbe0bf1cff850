package com.calrovo.galvovan.trackermanagerbridge.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * The holder graph of the rewards host: one destination that hosts the tracker manager, which
 * draws its own toolbar, so the parent toolbar is hidden there.
 */
fun trackerManagerBridgeNavGraph(navController: NavController): NavGraph {
    val navGraph = navController.navInflater.inflate(R.navigation.navigation_trackermanagerbridge)
    navGraph.forEach { navDestination ->
        navDestination.configs = NavDestinationConfigs(allowParentToolbar = false)
    }
    return navGraph
}
