package com.calrovo.galvovan.barcodescanner.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.productscanner.navigation.R

/**
 * Every destination in the inflated graph gets the default configs (NavDestinationConfigs carries
 * no orientation lock), so no scanner screen is locked to portrait.
 */
fun NavController.productScannerNavGraph(): NavGraph {
    return navInflater.inflate(R.navigation.navigation_product_scanner).apply {
        forEach { destination ->
            destination.configs = NavDestinationConfigs()
        }
    }
}
