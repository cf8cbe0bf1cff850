/*
 * Declares how callers read, open and close progression signals. Reads and closes return mapped
 * models, while creation reports its outcome only as a Boolean.
 */
package com.calrovo.galvovan.progression.signals.interactor

import com.calrovo.galvovan.common.interactor.Interactor
import com.calrovo.galvovan.progression.signals.interactor.model.SignalDBOData
import com.calrovo.galvovan.progression.signals.interactor.model.SignalData

interface ProgressionSignalsInteractor : Interactor {
    suspend fun getSignals(
        openOnly: Boolean?
    ): List<SignalDBOData>
    suspend fun createSignal(
        currentLevel: Int,
        proposedLevel: Int,
        selectedLevel: Int?,
        dashActivityId: String
    ): Boolean
    /**
     * Unlike createSignal, closing returns the mapped signal rather than a success flag.
     */
    suspend fun closeSignal(
        signalId: String,
        progressionId: String,
        selectedLevel: Int
    ): SignalData
}
