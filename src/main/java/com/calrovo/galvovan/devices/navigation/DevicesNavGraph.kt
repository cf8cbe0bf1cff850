/*
 * Builds the devices navigation graph by inflating its navigation resource and setting up each
 * destination before the graph is returned. Every destination gets a configs object whose
 * allowParentToolbar flag is false only for ids in NO_PARENT_TOOLBAR. Three destinations also get
 * a deep link built from a string resource formatted with the caller's scheme. The optional start
 * destination is applied last.
 */
package com.calrovo.galvovan.devices.navigation

import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs

/**
 * Destinations in this set get allowParentToolbar = false; any destination not listed keeps the
 * parent toolbar.
 */
private val NO_PARENT_TOOLBAR = setOf(
  R.id.authorize_google_fit_fragment,
  R.id.tracker_auth_fragment,
  R.id.tracker_change_fragment,
  R.id.tracker_data_fragment,
  R.id.tracker_details_fragment,
  R.id.tracker_handoff_fragment,
  R.id.tracker_learn_more_fragment,
  R.id.tracker_manager_fragment,
  R.id.tracker_see_more_info_fragment,
  R.id.tracker_setup_fragment,
  R.id.tracker_setup_status_fragment,
  R.id.tracker_setup_success_fragment,
  R.id.tracker_setup_fail_fragment,
  R.id.tracker_fragment_faq_devices,
  R.id.tracker_fragment_faq_datatype,
  R.id.tracker_partner_questions_fragment
)

fun NavController.devicesNavGraph(startDestinationId: Int?, resources: Resources, scheme: String): NavGraph {
  val navGraph = navInflater.inflate(R.navigation.navigation_devices)
  // NavGraph iterates only its direct children, so destinations inside a nested graph would get
  // neither a config nor a deep link here.
  navGraph.forEach { navDestination ->
    navDestination.configs = NavDestinationConfigs(
      allowParentToolbar = !NO_PARENT_TOOLBAR.contains(navDestination.id)
    )
    when (navDestination.id) {
      R.id.tracker_setup_success_fragment -> {
        // The scheme fills the string resource's format argument, so the same deep link pattern
        // works for whatever URI scheme the caller passes.
        navDestination.addDeepLink(resources.getString(R.string.deep_link_tracker_setup_success, scheme))
      }
      R.id.tracker_setup_fail_fragment -> {
        navDestination.addDeepLink(resources.getString(R.string.deep_link_tracker_setup_error, scheme))
      }
      R.id.tracker_change_fragment -> {
        navDestination.addDeepLink(resources.getString(R.string.deep_link_tracker_change_success, scheme))
      }
    }
  }
  // A null id leaves the start destination declared in the inflated resource unchanged.
  startDestinationId?.let { navGraph.setStartDestination(startDestinationId) }
  return navGraph
}
