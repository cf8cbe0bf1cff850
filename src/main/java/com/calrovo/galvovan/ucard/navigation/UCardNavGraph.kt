/*
 * Inflates the ucard navigation graph and gives each of its direct destinations a config that
 * allows the parent toolbar, unless the destination's id is in the set below.
 */
package com.calrovo.galvovan.ucard.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.ucard.R

/**
 * Destinations whose ids are listed here get allowParentToolbar set to false.
 */
private val UCARD_NO_PARENT_TOOLBAR = setOf(
    R.id.u_card_hub_fragment,
    R.id.u_card_learn_fragment
)

fun NavController.uCardNavGraph(): NavGraph {
    val graph = navInflater.inflate(R.navigation.navigation_ucard)
    graph.forEach { dest ->
        dest.configs = NavDestinationConfigs(
            allowParentToolbar = !UCARD_NO_PARENT_TOOLBAR.contains(dest.id)
        )
    }
    return graph
}
