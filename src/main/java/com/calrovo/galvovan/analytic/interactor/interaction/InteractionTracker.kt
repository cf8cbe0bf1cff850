/*
 * Contract for marking the start and end of a named interaction.
 */
package com.calrovo.galvovan.analytic.interactor.interaction

interface InteractionTracker {
    fun startInteraction(name: String)
    fun endInteraction(name: String)
}
