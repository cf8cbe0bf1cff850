/*
 * Calls the FTUE service, turns each successful response into an FtueStep and records the call
 * time in FTUE preferences. Both public calls run inside withInteractorContext, throw
 * InteractorException when the response is unsuccessful, and use getFtueStep to map the response.
 */
package com.calrovo.galvovan.ftue.interactor

import com.calrovo.galvovan.common.exception.InteractorException
import com.calrovo.galvovan.common.interactor.withInteractorContext
import com.calrovo.galvovan.network.ftue.FtueService
import com.calrovo.galvovan.network.ftue.model.FtueCompleteStepBody
import com.calrovo.galvovan.network.ftue.model.FtueResponse
import com.calrovo.galvovan.sharedpreferences.FtuePref

import java.time.Clock

internal class FtueInteractorImpl(
    private val ftueService: FtueService,
    private val ftuePref: FtuePref,
    private val clock: Clock
) : FtueInteractor {

    override suspend fun nextStep(): FtueStep = withInteractorContext {
        val apiResponse = ftueService.getNextStep()
        if (!apiResponse.isSuccessful) {
            // The exception is thrown before the preference write, so a failed call never updates
            // apiLastCalled.
            throw InteractorException(apiResponse)
        }

        // Record when the FTUE API was last called
        ftuePref.apiLastCalled.set(clock.millis())

        getFtueStep(apiResponse.body())
    }

    /**
     * The skipped flag is passed to the service alongside the step-name body, and it takes its
     * default of false from the interface.
     */
    override suspend fun completeStep(stepName: String, skipped: Boolean): FtueStep = withInteractorContext {
        val apiResponse = ftueService.completeStep(FtueCompleteStepBody(stepName), skipped)
        if (!apiResponse.isSuccessful) {
            throw InteractorException(apiResponse)
        }

        // Record when the FTUE API was last called
        ftuePref.apiLastCalled.set(clock.millis())

        getFtueStep(apiResponse.body())
    }

    /**
     * Matches stepName against each entry in turn. A null body, a null stepName or an unknown name
     * all fall through to DASHBOARD, so callers always get a step.
     */
    private fun getFtueStep(response: FtueResponse?): FtueStep {
        for (step in FtueStep.values()) {
            if (step.stepName == response?.stepName) {
                return step
            }
        }
        return FtueStep.DASHBOARD
    }

    companion object
}
