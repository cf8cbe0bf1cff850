/*
 * Turns a deep-link target path into the dashboard section to open. It returns null when the path
 * is null or its first segment is not a recognised RewardsSection. Only the RallyRewards case
 * reads further segments, turning them into a nested RallyRewardsSection.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.dashboard

import com.calrovo.galvovan.common.deeplink.InternalDeepLink

internal sealed class RewardsDashboardSection {

    object ProgramActivities: RewardsDashboardSection()

    object RewardsMarketplace: RewardsDashboardSection()

    data class RallyRewards(val section: RallyRewardsSection?): RewardsDashboardSection()

    object EmployerRewards: RewardsDashboardSection()

    companion object {
        fun parse(targetPath: String?): RewardsDashboardSection? {
            if (targetPath == null) return null
            // Drops everything from the last '?' onward, or nothing if there is no '?', then
            // splits on '/'. For example, "a/b/c?x=1" gives [a, b, c], and an empty path gives a
            // single empty segment.
            val parts = targetPath.substringBeforeLast('?').split("/")
            val sectionName = parts.getOrNull(0) ?: ""
            return when (InternalDeepLink.RewardsSection.parse(sectionName)) {
                InternalDeepLink.RewardsSection.PROGRAM_ACTIVITIES -> ProgramActivities
                InternalDeepLink.RewardsSection.REWARDS_MARKETPLACE -> RewardsMarketplace
                // An unknown or missing second segment still yields RallyRewards, but with a null
                // section. The third segment, or null if it is absent, is passed to Marketplace.
                InternalDeepLink.RewardsSection.RALLY_REWARDS -> {
                    val subSectionName = parts.getOrNull(1) ?: ""
                    val rallyRewards = when (InternalDeepLink.RallyRewardsSection.parse(subSectionName)) {
                        InternalDeepLink.RallyRewardsSection.MARKETPLACE -> RallyRewardsSection.Marketplace(parts.getOrNull(2))
                        InternalDeepLink.RallyRewardsSection.DONATIONS -> RallyRewardsSection.Donations
                        InternalDeepLink.RallyRewardsSection.AUCTIONS -> RallyRewardsSection.Auctions
                        InternalDeepLink.RallyRewardsSection.SWEEPSTAKES -> RallyRewardsSection.Sweepstakes
                        null -> null
                    }
                    RallyRewards(rallyRewards)
                }
                InternalDeepLink.RewardsSection.EMPLOYER_REWARDS -> EmployerRewards
                null -> null
            }
        }
    }
}
