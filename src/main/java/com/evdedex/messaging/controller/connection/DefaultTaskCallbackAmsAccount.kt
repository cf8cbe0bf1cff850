/*
 * Turns task outcomes into events posted to a state machine, tagging each with the task name.
 * Success becomes a SecondaryTaskSuccessEvent or a TaskSuccessEvent, depending on a flag set
 * through setSecondaryTask. Errors become a TaskFailedEvent, with or without a FailureReason. When
 * the state machine is null, every outcome is silently dropped.
 */
package com.evdedex.messaging.controller.connection

import com.evdedex.infra.model.types.FailureReason
import com.evdedex.infra.statemachine.BaseEvent
import com.evdedex.infra.statemachine.interfaces.IStateMachine
import com.evdedex.messaging.LpError
import com.evdedex.messaging.TaskType
import com.evdedex.messaging.commands.tasks.BaseAmsAccountConnectionCallback
import com.evdedex.messaging.controller.connection.connectionevents.SecondaryTaskSuccessEvent
import com.evdedex.messaging.controller.connection.connectionevents.TaskFailedEvent
import com.evdedex.messaging.controller.connection.connectionevents.TaskSuccessEvent

internal open class DefaultTaskCallbackAmsAccount(
    private val mStateMachine: IStateMachine?,
    private var mTaskName: String
) : BaseAmsAccountConnectionCallback {

    /**
     * Defaults to primary, so setSecondaryTask must be called before the task reports if a
     * secondary event is wanted.
     */
    private var mSecondaryTask: Boolean = false

    override fun onTaskSuccess() {
        // The flag is read when the task reports, so a later change affects only later reports.
        val event: BaseEvent = if (mSecondaryTask) {
            SecondaryTaskSuccessEvent(mTaskName)
        } else {
            TaskSuccessEvent(mTaskName)
        }
        mStateMachine?.postEvent(event)
    }

    override fun onTaskError(type: TaskType, lpError: LpError, exception: Exception) {
        mStateMachine?.postEvent(
            TaskFailedEvent(
                mTaskName,
                type,
                lpError,
                exception
            )
        )
    }

    /**
     * Same as the overload above, but also carries a FailureReason into the failure event.
     */
    override fun onTaskError(type: TaskType, lpError: LpError, reason: FailureReason, exception: Exception) {
        mStateMachine?.postEvent(
            TaskFailedEvent(
                mTaskName,
                type,
                lpError,
                reason,
                exception
            )
        )
    }

    override fun setSecondaryTask(isSecondary: Boolean) {
        mSecondaryTask = isSecondary
    }
}
