package com.calrovo.galvovan.minisurvey.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph

/**
 * The mini survey screen as a graph of its own, so the rewards host can open it from an activity's
 * attestation. It keeps the default destination configs.
 */
fun NavController.miniSurveyNavGraph(): NavGraph =
    navInflater.inflate(R.navigation.navigation_minisurvey)
