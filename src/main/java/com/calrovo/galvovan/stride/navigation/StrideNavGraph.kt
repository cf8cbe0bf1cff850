/*
 * Inflates the stride navigation graph from its XML resource and gives each direct destination a
 * config that decides whether the parent toolbar shows, hiding it for ids in the set above.
 */
package com.calrovo.galvovan.stride.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

// Destinations that do not show the parent toolbar.
private val NO_PARENT_TOOLBAR = setOf(
    R.id.stride_activity_detail_fragment,
    R.id.stride_legend_fragment,
    R.id.stride_calendar_fragment,
    R.id.stride_level_change_fragment,
    R.id.stride_goal_fragment,
    R.id.stride_program_detail_fragment
)

fun NavController.strideNavGraph(): NavGraph {
    val graph = navInflater.inflate(R.navigation.navigation_stride)
    // Only direct children are visited, so a nested graph would get one config for itself rather
    // than for its inner destinations.
    graph.forEach { destination ->
        destination.configs =
            NavDestinationConfigs(
                allowParentToolbar = destination.id !in NO_PARENT_TOOLBAR
            )
    }
    // Any id absent from the set keeps the parent toolbar.
    return graph
}
