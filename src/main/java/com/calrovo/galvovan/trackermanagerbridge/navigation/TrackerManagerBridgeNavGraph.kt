package com.calrovo.galvovan.trackermanagerbridge.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph

/**
 * The tracker holder screen (tracker manager inside the rewards host) as a graph of its own. It
 * keeps the default destination configs.
 */
fun trackerManagerBridgeNavGraph(navController: NavController): NavGraph =
    navController.navInflater.inflate(R.navigation.navigation_trackermanagerbridge)
