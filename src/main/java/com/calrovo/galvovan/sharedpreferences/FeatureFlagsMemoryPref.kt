/*
 * Holds feature flags as plain fields in memory with no DataStore behind them, so each new
 * instance starts from these initializers and nothing survives the process.
 */
package com.calrovo.galvovan.sharedpreferences

class FeatureFlagsMemoryPref {
    /**
     * Feature flag values held in memory
     */
    private var isDashboardEnabled = true
    /**
     * Readable from outside the class, but only this class can assign it.
     */
    var isRewardsEnabled = true
        private set
    private var isFpcEnabled = true
    private var isBenefitsEnabled = true
    private var isSettingsEnabled = true
    private var fpcForCrossCarrierEnabled = true
    private var fpcForCrossCarrierEnabledForAll = true
    private var communitiesEnabled = true
    private var isHaScoreEnabled = true
    /**
     * Only the reference has a private setter; the ArrayList itself is mutable, so callers can
     * still add to or clear it through the getter.
     */
    var blocklistPartnerForHAScore = arrayListOf<String>()
        private set
    var blocklistAffiliationForHAScore = arrayListOf<String>()
        private set
    private var balancesForCignaEnabled = true
    var rewardsChoiceHistoryEnabled = true
        private set
    /**
     * This flag and the two below default to false, while every earlier boolean here defaults to
     * true.
     */
    var amplitudeEnabled = false
        private set
    var dynamicFaqEnabled = false
        private set
    var rewardsChoiceNativeEnabled = false
        private set
}
