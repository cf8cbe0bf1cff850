package com.calrovo.galvovan.ucardenhance.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * Every destination in the inflated graph is configured to keep the bottom navigation bar visible;
 * each brings its own toolbar, so the parent's is hidden.
 */
internal fun NavController.uCardEnhanceNavGraph(): NavGraph {
    return navInflater.inflate(R.navigation.navigation_ucard_enhance).apply {
        forEach { it.configs = NavDestinationConfigs(allowParentBottomNav = true, allowParentToolbar = false) }
    }
}

internal fun NavController.uCardEnhanceNavGraphTransactionOnTop(): NavGraph {

    // Same graph and destination configs; only the start destination moves to the transaction
    // screen.
    return uCardEnhanceNavGraph().apply {
        setStartDestination(R.id.ucard_transaction_fragment)
    }
}
