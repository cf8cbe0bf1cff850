/*
 * Declares the sweepstakes operations as suspend functions. There are list reads split into
 * special-rewards, activity, all and completed. There are single lookups by id, and an entry call
 * that sends a network request model and returns the network response model unchanged in type.
 */
package com.calrovo.galvovan.rallyrewards.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesData
import com.calrovo.galvovan.rallyrewards.interactor.model.SweepstakesListData
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryRequest
import com.calrovo.galvovan.rewards.network.model.SweepstakesEntryResponse

/**
 * Sweepstakes lists, details and entries.
 */
interface SweepstakesInteractor : Interactor {
    suspend fun getSweepstakesItemsList(): SweepstakesListData
    suspend fun getSpecialRewardsSweepstakes(): List<SweepstakesData.AvailableSweepstakes>
    suspend fun getActivitySweepstakes(): List<SweepstakesData.AvailableSweepstakes>
    suspend fun getAllSweepstakes(): List<SweepstakesData.AvailableSweepstakes>
    /**
     * Lookups by id return a nullable result, so a caller must handle an id that matches no
     * sweepstakes.
     */
    suspend fun getAvailableSweepstakesItem(id: String): SweepstakesData.AvailableSweepstakes?
    suspend fun enterSweepstakes(sweepId: String, sweepstakesEntryRequest: SweepstakesEntryRequest): SweepstakesEntryResponse
    suspend fun getCompletedSweepstakes(): List<SweepstakesData.CompletedSweepstakes>
    suspend fun getCompletedSweepstakesItem(id: String): SweepstakesData.CompletedSweepstakes?
}
