/*
 * JSON request body for completeStep.
 */
package com.calrovo.galvovan.network.ftue.model

/**
 * Carries only the name of the step being reported.
 */
data class FtueCompleteStepBody(val stepName: String)
