/*
 * Exposes, through a companion object, the health profile navigation graphs built on a caller's
 * NavController, so hosts get them without creating an instance.
 */
package com.calrovo.galvovan.healthprofile.api

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.healthprofile.navigation.healthProfileNavGraph
import com.calrovo.galvovan.healthprofile.navigation.healthProfileUhcNavGraph

class HealthProfileComponent {
    companion object {
        /**
         * Returns a one-element list holding the graph from healthProfileNavGraph.
         */
        fun navGraphs(navController: NavController): List<NavGraph> = listOf(
            navController.healthProfileNavGraph()
        )

        /**
         * The retake flow uses the graph from healthProfileUhcNavGraph instead, also in a
         * one-element list.
         */
        fun navForRetakeGraphs(navController: NavController): List<NavGraph> = listOf(
            navController.healthProfileUhcNavGraph()
        )
    }
}
