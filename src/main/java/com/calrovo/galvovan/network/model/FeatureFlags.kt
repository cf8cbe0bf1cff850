package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Backend feature flag configuration. Each field is mapped to its JSON key via [SerializedName].
 *
 * All fields default to `true`.
 */
data class FeatureFlags(
    @SerializedName("dashboardEnabled") val isDashboardEnabled: Boolean = true,
    @SerializedName("fpcEnabled") val isFpcEnabled: Boolean = true,
    @SerializedName("rewardsEnabled") val isRewardsEnabled: Boolean = true,
    @SerializedName("benefitsEnabled") val isBenefitsEnabled: Boolean = true,
    @SerializedName("settingsEnabled") val isSettingsEnabled: Boolean = true
)
