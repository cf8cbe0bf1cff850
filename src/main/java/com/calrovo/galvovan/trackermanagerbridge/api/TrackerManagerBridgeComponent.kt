package com.calrovo.galvovan.trackermanagerbridge.api

import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.calrovo.galvovan.trackermanagerbridge.navigation.trackerManagerBridgeNavGraph

class TrackerManagerBridgeComponent {
    companion object {
        /**
         * Builds a new one-graph list bound to the given controller on each call.
         */
        fun navGraphs(navController: NavController): List<NavGraph> = listOf(
            trackerManagerBridgeNavGraph(navController)
        )
    }
}
