/*
 * Inflates the rewards navigation graph and attaches NavDestinationConfigs to each destination
 * before the graph is returned. Every flag comes from whether the destination id is in one of four
 * sets. Bottom nav and chat FAB are allow-lists, while toolbar and up navigation are deny-lists.
 * So a destination that is in none of the sets gets parent toolbar and up navigation but no bottom
 * nav or chat FAB. For example, rewards_dashboard_fragment is in all four sets, so it gets bottom
 * nav and chat FAB but no parent toolbar or up navigation.
 */
package com.calrovo.galvovan.rallyrewards.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import com.calrovo.galvovan.common.ui.navigation.NavDestinationConfigs
import com.calrovo.galvovan.common.ui.navigation.configs
import com.calrovo.galvovan.rallyrewards.R

private val ALLOW_PARENT_BOTTOM_NAV = setOf(
  com.calrovo.galvovan.rallyrewards.R.id.rewards_dashboard_fragment
)

private val CHAT_FAB_TOP_LEVEL_DESTINATIONS = setOf(
  com.calrovo.galvovan.rallyrewards.R.id.rewards_dashboard_fragment
)

/**
 * Listing an id here turns the parent toolbar off for that destination. Any id not listed keeps
 * the toolbar.
 */
private val NO_PARENT_TOOLBAR = setOf(
  com.calrovo.galvovan.rallyrewards.R.id.rewards_dashboard_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.content_attestation_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.online_form_attestation_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.rally_po_attestation_captcha,
  com.calrovo.galvovan.rallyrewards.R.id.rally_po_faq_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.rally_po_feedback_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.set_filters_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.video_attestation_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.rally_rewards_enrollment_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.rally_po_activity_details_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.past_activities_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.program_details_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.program_activities_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.reimbursement_proof_attestation_fragment
)

/**
 * Listing an id here turns parent up navigation off for that destination. Any id not listed keeps
 * it.
 */
private val NO_PARENT_UP_NAVIGATION = setOf(
  com.calrovo.galvovan.rallyrewards.R.id.gift_card_order_summary_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.success_page_fragment,
  com.calrovo.galvovan.rallyrewards.R.id.rewards_dashboard_fragment
)

fun NavController.rewardsNavGraph(): NavGraph {
  // Iterating a NavGraph visits only its direct children, so destinations inside a nested graph
  // get no configs here.
  return navInflater.inflate(R.navigation.navigation_rallyrewards).also { graph ->
    graph.forEach { destination: NavDestination ->
      destination.configs = (
        NavDestinationConfigs(
          allowParentBottomNav = ALLOW_PARENT_BOTTOM_NAV.contains(destination.id),
          allowParentToolbar = !NO_PARENT_TOOLBAR.contains(destination.id),
          allowParentUpNavigation = !NO_PARENT_UP_NAVIGATION.contains(destination.id),
          allowChatFab = CHAT_FAB_TOP_LEVEL_DESTINATIONS.contains(destination.id)
        )
      )
    }
  }
}
