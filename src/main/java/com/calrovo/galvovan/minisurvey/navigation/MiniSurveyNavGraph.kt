package com.calrovo.galvovan.minisurvey.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * The mini survey draws its own toolbar, so no destination of navigation_minisurvey shows the
 * parent toolbar.
 */
fun NavController.miniSurveyNavGraph(): NavGraph =
  navInflater.inflate(R.navigation.navigation_minisurvey).apply {
    forEach { destination ->
      destination.configs = NavDestinationConfigs(
        allowParentToolbar = false,
      )
    }
  }
