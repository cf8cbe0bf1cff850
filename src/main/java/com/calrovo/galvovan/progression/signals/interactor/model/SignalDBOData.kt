/*
 * Interactor copy of a stored signal record; channel and selectedLevel are nullable, so either may
 * be absent.
 */
package com.calrovo.galvovan.progression.signals.interactor.model

data class SignalDBOData(
    val id: String,
    val progressionId: String,
    val open: Boolean,
    val dispatched: Boolean,
    val channel: NotificationChannelData?,
    val currentLevel: Int,
    val proposedLevel: Int,
    val selectedLevel: Int?
)
