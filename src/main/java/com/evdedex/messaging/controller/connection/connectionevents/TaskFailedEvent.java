/*
 * Carries the details of a failed connection task to the connection state machine. accept casts
 * the state to BaseConnectionState and calls its visit overload for this event, so only connection
 * states can take it. All fields are set once by a constructor and only read through getters.
 */
package com.evdedex.messaging.controller.connection.connectionevents;

import com.evdedex.infra.model.types.FailureReason;
import com.evdedex.infra.statemachine.BaseEvent;
import com.evdedex.infra.statemachine.interfaces.IState;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;
import com.evdedex.messaging.controller.connection.BaseConnectionState;

/**
 * A connection task failed: which task, its type, the error reported to the host app, why (when
 * known) and the exception. The current connection state handles it in visit(TaskFailedEvent).
 */
public class TaskFailedEvent extends BaseEvent {
    private final String taskName;
    private final TaskType taskType;
    private final LpError lpError;
    private final FailureReason failureReason;
    private final Exception exception;

    public TaskFailedEvent(String taskName, TaskType taskType, LpError lpError, Exception exception) {
        // Delegates with a null failure reason, so getFailureReason returns null for events built
        // with this constructor.
        this(taskName, taskType, lpError, null, exception);
    }

    public TaskFailedEvent(String taskName, TaskType taskType, LpError lpError, FailureReason failureReason, Exception exception) {
        this.taskName = taskName;
        this.taskType = taskType;
        this.lpError = lpError;
        this.failureReason = failureReason;
        this.exception = exception;
    }

    public String getTaskName() {
        return taskName;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    public LpError getLpError() {
        return lpError;
    }

    public FailureReason getFailureReason() {
        return failureReason;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * The cast throws ClassCastException if the event is dispatched to a state that is not a
     * BaseConnectionState.
     */
    @Override
    public void accept(IState state) {
        ((BaseConnectionState) state).visit(this);
    }

    @Override
    public String toString() {
        // The exception is left out, so logging this event shows the task, type, error and reason
        // but no exception message or stack trace.
        return "TaskFailedEvent(" + taskName + ", " + taskType + ", " + lpError + ", " + failureReason + ")";
    }
}
