package com.calrovo.galvovan.barcodescanner.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.setConfigs
import com.calrovo.galvovan.productscanner.navigation.R

/**
 * Every destination in the inflated graph gets forcePortraitScreenOrientation = false, so no
 * scanner screen is locked to portrait.
 */
fun NavController.productScannerNavGraph(): NavGraph {
    return navInflater.inflate(R.navigation.navigation_product_scanner).apply {
        forEach { destination ->
            destination.setConfigs(
                NavDestinationConfigs(
                    forcePortraitScreenOrientation = false,
                )
            )
        }
    }
}
