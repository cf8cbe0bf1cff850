/*
 * Models the tabs shown on the rewards dashboard, each with a title. The two marketplace-style
 * tabs also carry an optional selected inner tab index, which their overridden equality ignores.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

sealed class RewardsDashboardTab {
    abstract val title: String

    data class RewardsMarketplace(
        override val title: String,
        val selectedTabIndex: Int? = null,
    ) : RewardsDashboardTab() {
        // Equality is decided by the title alone.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RewardsMarketplace
            return title == other.title
        }

        /**
         * Hashing only the title keeps hashCode consistent with equals, so tabs that differ only
         * in selectedTabIndex collapse into one entry in sets and maps.
         */
        override fun hashCode(): Int = title.hashCode()
    }

    data class RallyRewards(
        override val title: String,
        val section: String?,
        val selectedTabIndex: Int? = null,
    ) : RewardsDashboardTab() {
        // Equality is decided by the title alone.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Because of the javaClass check, a RallyRewards never equals a RewardsMarketplace
            // even when the titles match.
            if (javaClass != other?.javaClass) return false
            other as RallyRewards
            return title == other.title
        }

        override fun hashCode(): Int = title.hashCode()
    }

    data class EmployerRewards(
        override val title: String,
    ) : RewardsDashboardTab()
}
