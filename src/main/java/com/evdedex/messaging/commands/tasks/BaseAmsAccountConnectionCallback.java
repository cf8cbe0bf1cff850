package com.evdedex.messaging.commands.tasks;

import com.evdedex.infra.model.types.FailureReason;
import com.evdedex.messaging.LpError;
import com.evdedex.messaging.TaskType;

/**
 * How a connection task reports its end to the connection flow.
 */
public interface BaseAmsAccountConnectionCallback {
    void onTaskSuccess();

    void onTaskError(TaskType type, LpError lpError, Exception exception);

    void onTaskError(TaskType type, LpError lpError, FailureReason reason, Exception exception);

    void setSecondaryTask(boolean isSecondary);
}
