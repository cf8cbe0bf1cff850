package com.calrovo.galvovan.rewards.shared.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * The screens the reward features share: reward rules (detail info) and the shipping address. Both
 * keep the parent toolbar and its up navigation.
 */
fun NavController.rewardsSharedNavGraph(): NavGraph {
    return navInflater.inflate(R.navigation.navigation_rewards_shared).also { graph ->
        graph.forEach { destination ->
            destination.configs = (NavDestinationConfigs(allowParentToolbar = true))
        }
    }
}
