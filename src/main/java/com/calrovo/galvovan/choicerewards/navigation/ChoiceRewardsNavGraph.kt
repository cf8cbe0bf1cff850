/*
 * Inflates the choice-rewards navigation graph and gives each destination NavDestinationConfigs
 * before returning it. A destination id listed in NO_PARENT_TOOLBAR loses the parent toolbar, and
 * one listed in NO_PARENT_UP_NAVIGATION loses parent up navigation; all other destinations keep
 * both.
 */
package com.calrovo.galvovan.choicerewards.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

fun NavController.choiceRewardsNavGraph(): NavGraph {
    val choiceRewardsNavGraph = navInflater.inflate(R.navigation.navigation_choicerewards)

    choiceRewardsNavGraph.forEach { navDestination ->
        navDestination.configs = NavDestinationConfigs(
            allowParentToolbar = !NO_PARENT_TOOLBAR.contains(navDestination.id),
            allowParentUpNavigation = !NO_PARENT_UP_NAVIGATION.contains(navDestination.id)
        )
    }

    return choiceRewardsNavGraph
}

// Destinations shown without the parent toolbar
private val NO_PARENT_TOOLBAR = setOf(
    R.id.choice_rewards_set_filter_fragment,
    R.id.choice_reward_detail_fragment
)

/**
 * Destinations on which the parent's up navigation is turned off.
 */
private val NO_PARENT_UP_NAVIGATION = setOf(
    R.id.choice_rewards_success_fragment
)
