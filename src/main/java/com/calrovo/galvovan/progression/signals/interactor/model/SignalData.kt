/*
 * Pairs a signal's identifier with the progression it belongs to.
 */
package com.calrovo.galvovan.progression.signals.interactor.model

data class SignalData(
    val signalId: String,
    val progressionId: String
)
