/*
 * Inflates the gym check-in navigation graph and marks each top-level destination with whether the
 * parent toolbar may be shown.
 */
package com.calrovo.galvovan.gymcheckin.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

fun NavController.gymCheckInNavGraph(): NavGraph =
    navInflater.inflate(R.navigation.navigation_gym_check_in).apply {
        forEach { destination ->
            destination.configs =
                NavDestinationConfigs(
                    allowParentToolbar = destination.id !in NO_PARENT_TOOLBAR,
                )
        }
    }

/**
 * Destinations in this set get allowParentToolbar = false, and every other destination id in the
 * graph gets true.
 */
private val NO_PARENT_TOOLBAR =
    setOf(
        R.id.gym_check_in_captcha_fragment,
        R.id.gym_check_in_confirmation_fragment,
        R.id.gym_check_in_details_fragment,
        R.id.gym_search_fragment,
    )
