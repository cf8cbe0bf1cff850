/*
 * Holds on/off flags for host app features. Every flag starts true except challenges and missions,
 * which start false. Setters are private, so the values stay at these defaults unless code inside
 * the class changes them.
 */
package com.calrovo.galvovan.common.model

/**
 * This class holds settings for authorized feature types of the host app.
 */
class ProductAuthorizationConfig {
    var challengesEnabled: Boolean = false
        private set

    var missionsEnabled: Boolean = false
        private set

    private var defaultEnabled: Boolean = true

    var findCareEnabled: Boolean = true
        private set

    private var careEnabled: Boolean = true

    private var priceCareEnabled: Boolean = true

    private var healthPlanEnabled: Boolean = true

    private var rallyRxEnabled: Boolean = true

    var wellnessEnabled: Boolean = true
        private set

    private var rewardsEnabled: Boolean = true

    private var resourcesEnabled: Boolean = true

    var dashboardEnabled: Boolean = true
        private set

    /**
     * This is a suspending check, not a flag, so callers must invoke it from a coroutine. By
     * default it returns true.
     */
    var employerRewardsEnabled: suspend () -> Boolean = { true }
        private set

    var rallyRewardsEnabled: Boolean = true
        private set

    private var healthProfileEnabled: Boolean = true
}
