/*
 * Inflates the two health profile navigation graphs and tags each destination with toolbar
 * settings for the hosting screen. Both builders apply the same NO_PARENT_TOOLBAR rule and differ
 * only in which navigation resource they inflate.
 */
package com.calrovo.galvovan.healthprofile.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.healthprofile.R

/**
 * Destinations listed here get allowParentToolbar = false; every other destination in both health
 * profile graphs shows the parent toolbar.
 */
private val NO_PARENT_TOOLBAR =
  setOf(
    R.id.mini_survey_fragment_hp,
    R.id.healthfactordetail_fragment,
  )

fun NavController.healthProfileNavGraph(): NavGraph =
  navInflater.inflate(R.navigation.navigation_health_profile).apply {
    // Runs after inflation over the graph's destinations and replaces each destination's configs.
    // For example, healthfactordetail_fragment gets allowParentToolbar = false and any id outside
    // the set gets true.
    forEach { destination ->
      destination.configs = NavDestinationConfigs(
        allowParentToolbar = !NO_PARENT_TOOLBAR.contains(destination.id),
      )
    }
  }

/**
 * Uses the same toolbar rule as healthProfileNavGraph, applied to the navigation_health_profile_ms
 * resource.
 */
fun NavController.healthProfileUhcNavGraph(): NavGraph =
  navInflater.inflate(R.navigation.navigation_health_profile_ms).apply {
    forEach { destination ->
      destination.configs = NavDestinationConfigs(
        allowParentToolbar = !NO_PARENT_TOOLBAR.contains(destination.id),
      )
    }
  }
