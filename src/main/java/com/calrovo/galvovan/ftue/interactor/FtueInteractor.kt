/*
 * Contract for fetching the next FTUE step and for completing a named step.
 */
package com.calrovo.galvovan.ftue.interactor

import com.calrovo.galvovan.common.interactor.Interactor

interface FtueInteractor : Interactor {
    suspend fun nextStep(): FtueStep
    suspend fun completeStep(stepName: String, skipped: Boolean = false): FtueStep
}
