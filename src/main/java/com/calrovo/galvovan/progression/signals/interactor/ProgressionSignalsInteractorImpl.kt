/*
 * Implements the signals contract by passing each call to ProgressionSignalsService inside
 * withInteractorContext and converting service results with toInteractorModel. Reads and closes
 * let service exceptions reach the caller, while creation catches any Exception, logs it and
 * answers false. Create and close requests both set the notification channel to App, and the class
 * keeps no state between calls beyond the injected service.
 */
package com.calrovo.galvovan.progression.signals.interactor

import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.progression.signals.interactor.ext.toInteractorModel
import com.calrovo.galvovan.progression.signals.interactor.model.SignalDBOData
import com.calrovo.galvovan.progression.signals.interactor.model.SignalData
import com.calrovo.galvovan.rewards.network.ProgressionSignalsService
import com.calrovo.galvovan.rewards.network.model.CloseSignalRequest
import com.calrovo.galvovan.rewards.network.model.CreateSignalRequest
import com.calrovo.galvovan.rewards.network.model.NotificationChannelResponse

import timber.log.Timber

class ProgressionSignalsInteractorImpl(
    private val progressionSignalsService: ProgressionSignalsService
): ProgressionSignalsInteractor {

    override suspend fun getSignals(
        openOnly: Boolean?
    ): List<SignalDBOData> = withInteractorContext {
        // A null openOnly is handed straight to the service, so the service decides any filtering
        // for that case; an empty result maps to an empty list.
        progressionSignalsService.getSignals(openOnly).map {
            it.toInteractorModel()
        }
    }

    override suspend fun createSignal(
        currentLevel: Int,
        proposedLevel: Int,
        selectedLevel: Int?,
        dashActivityId: String
    ): Boolean = withInteractorContext {
        try {
            // The new signal is sent open; a null selectedLevel is passed through unchanged; the
            // channel is always App.
            return@withInteractorContext progressionSignalsService.createSignals(
                request = CreateSignalRequest(
                    open = true,
                    currentLevel = currentLevel,
                    proposedLevel = proposedLevel,
                    channel = NotificationChannelResponse.App,
                    selectedLevel = selectedLevel
                ),
                userActivityId = dashActivityId
            ).isSuccessful
        } catch (e: Exception) {
            // After logging, control falls through to the false return below, so callers cannot
            // tell a thrown error from an unsuccessful response.
            Timber.e(e, "Failed to create signal")
        }
        return@withInteractorContext false
    }


    override suspend fun closeSignal(
        signalId: String,
        progressionId: String,
        selectedLevel: Int
    ): SignalData = withInteractorContext {
        // The signal and progression ids go both as separate call arguments and inside the request
        // body; with no try block, failures reach the caller.
        progressionSignalsService.closeSignals(
            progressionId = progressionId,
            signalId = signalId,
            closeSignalRequest = CloseSignalRequest(
                signalId = signalId,
                progressionId = progressionId,
                channel = NotificationChannelResponse.App,
                selectedLevel = selectedLevel
            )
        ).toInteractorModel()
    }
}
