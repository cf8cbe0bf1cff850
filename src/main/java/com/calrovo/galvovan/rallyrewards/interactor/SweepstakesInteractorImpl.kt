/*
 * Builds the sweepstakes lists shown to callers from two sources: the available sweepstakes
 * reported by RallyRewardsInteractor, and the entry activity fetched from SweepstakesService.
 * Every available-list method goes through getAllSweepstakes, which keeps only CONFIGURED rewards
 * in a fixed order; the special-reward and activity lists are filtered from that result. Entering
 * a sweepstakes calls the service, then asks the rewards interactor to invalidate its sweepstakes
 * cache. Completed sweepstakes are fetched and mapped again on every call.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.ext.orFalse
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.rallyrewards.interactor.ext.toSweepstakesData
import com.calrovo.galvovan.rallyrewards.interactor.model.RewardType
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesListData
import com.calrovo.galvovan.rallyrewards.interactor.model.isActivityBased
import com.calrovo.galvovan.rallyrewards.interactor.model.isCompleted
import com.calrovo.galvovan.rewards.network.SweepstakesService
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryRequest
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryResponse

import java.time.LocalDateTime

internal class SweepstakesInteractorImpl(
    private val service: SweepstakesService,
    private val rallyRewardsInteractor: RallyRewardsInteractor
) : SweepstakesInteractor {

    /**
     * Fetches once and derives both sublists from that same list, so all three fields come from
     * one consistent snapshot.
     */
    override suspend fun getSweepstakesItemsList(): SweepstakesListData = withInteractorContext {
        val allSweeps = getAllSweepstakes()

        SweepstakesListData(
            specialRewardsSweepstakes = getSpecialRewardsSweepstakes(allSweeps),
            activitySweepstakes = getActivitySweepstakes(allSweeps),
            allSweepstakes = allSweeps,
        )
    }

    override suspend fun getSpecialRewardsSweepstakes(): List<SweepstakesData.AvailableSweepstakes> {
        return getSpecialRewardsSweepstakes(getAllSweepstakes())
    }

    override suspend fun getActivitySweepstakes(): List<SweepstakesData.AvailableSweepstakes> {
        return getActivitySweepstakes(getAllSweepstakes())
    }

    override suspend fun getAllSweepstakes(): List<SweepstakesData.AvailableSweepstakes> =
        withInteractorContext {

            // Newest start comes first. Items with equal starts are ordered by display name, with
            // null names ahead of named ones, and then by id. For example, two items with the same
            // start named B and A come out as A then B.
            rallyRewardsInteractor.availableSweepstakes()
                .filter { it.rewardType == RewardType.CONFIGURED }
                .sortedWith(
                    compareByDescending<SweepstakesData> { it.start }
                        .thenBy { it.templateData?.displayName }
                        .thenBy { it.id }
                )
        }

    /**
     * A null isSpecialReward counts as false. The sort uses the same keys as getAllSweepstakes, so
     * the input order is kept.
     */
    private fun getSpecialRewardsSweepstakes(allSweepstakes: List<SweepstakesData.AvailableSweepstakes>): List<SweepstakesData.AvailableSweepstakes> {
        return allSweepstakes
            .filter { it.isSpecialReward.orFalse() }
            .sortedWith(
                compareByDescending<SweepstakesData> { it.start }
                    .thenBy { it.templateData?.displayName }
                    .thenBy { it.id }
            )
    }

    private fun getActivitySweepstakes(allSweepstakes: List<SweepstakesData.AvailableSweepstakes>): List<SweepstakesData.AvailableSweepstakes> {
        // Only an exact, case-sensitive match passes. The input order is kept.
        return allSweepstakes.filter { it.eligibility == "activity_based" }
    }

    override suspend fun getAvailableSweepstakesItem(id: String): SweepstakesData.AvailableSweepstakes? =
        withInteractorContext {
            // Refetches on every call. Returns null for an unknown id or for one whose reward type
            // is not CONFIGURED.
            getAllSweepstakes().find { it.id == id }
        }

    override suspend fun enterSweepstakes(
        sweepId: String,
        sweepstakesEntryRequest: SweepstakesEntryRequest
    ): SweepstakesEntryResponse =
        withInteractorContext {
            service.enterSweepstakes(
                rewardId = sweepId,
                sweepstakesEntryRequest = sweepstakesEntryRequest
            ).also {
                // Runs only after the service call returns without throwing, so a failed entry
                // leaves the cache untouched. The response is passed back unchanged.
                rallyRewardsInteractor.invalidateSweepstakesCache()
            }
        }

    override suspend fun getCompletedSweepstakes(): List<SweepstakesData.CompletedSweepstakes> {
        // Captured once in the system default zone, so every item is judged against the same
        // instant.
        val currentTime = LocalDateTime.now()

        return withInteractorContext {
            service
                .getSweepsActivities()
                .map { item ->
                    item.toSweepstakesData()
                }
                .filter { sweepstakes ->
                    sweepstakes.rewardType == RewardType.CONFIGURED && (
                            sweepstakes.isCompleted(currentTime) || sweepstakes.isActivityBased()
                    )
                }
        }
    }

    override suspend fun getCompletedSweepstakesItem(id: String): SweepstakesData.CompletedSweepstakes? =
        withInteractorContext {
            // Pulls the whole completed list for each lookup. Returns null when no id matches.
            getCompletedSweepstakes().find { it.id == id }
        }

    companion object
}
