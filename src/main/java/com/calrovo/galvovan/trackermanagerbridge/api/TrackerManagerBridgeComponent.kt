package com.calrovo.galvovan.trackermanagerbridge.api

import androidx.navigation.NavController
import androidx.navigation.NavGraph

import com.calrovo.galvovan.devices.common.SchemeProvider
import com.calrovo.galvovan.devices.navigation.devicesNavGraph
import com.calrovo.galvovan.trackermanagerbridge.navigation.trackerManagerBridgeNavGraph
import org.koin.core.context.GlobalContext

class TrackerManagerBridgeComponent {
    companion object {
        /**
         * Builds a new list of graphs bound to the given controller on each call.
         */
        fun navGraphs(navController: NavController): List<NavGraph> = listOf(
            trackerManagerBridgeNavGraph(navController),
            // The devices graph's result screens hold the partners' sign-in return links
            // (x-rally://tracker/...), which come to the rewards entry while it is on top.
            navController.devicesNavGraph(
                null, navController.context.resources, GlobalContext.get().get<SchemeProvider>().scheme
            )
        )
    }
}
