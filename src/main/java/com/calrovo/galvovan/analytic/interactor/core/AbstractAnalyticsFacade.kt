/*
 * Base for facades that count events in a shared atomic counter and report a fixed session id of
 * zero.
 */
package com.calrovo.galvovan.analytic.interactor.core

import java.util.concurrent.atomic.AtomicInteger

abstract class AbstractAnalyticsFacade(private val maxPendingEvents: Int = AMPLITUDE_UPLOAD_SIZE) :
    AnalyticsFacade {

    override val sessionId: Long
        get() = 0L

    val pendingEventsCounter = AtomicInteger(0)

    companion object {
        internal const val AMPLITUDE_UPLOAD_SIZE = 15
    }

}
