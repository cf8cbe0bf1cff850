/*
 * Holds five private visibility flags for bottom navigation sections, each starting true.
 */
package com.calrovo.galvovan.common.model

class BottomNavVisibilityConfig {
    private var showDashboard = true
    private var showFpc = true
    private var showBenefits = true
    private var showActivities = true
    private var showRewards = true
}
