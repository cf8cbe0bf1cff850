/*
 * Carries a task name into the connection state machine. accept casts the state to
 * BaseConnectionState and calls its visit overload for this event, so a state of another type
 * makes the cast throw. toString includes the name so log output shows which task it was.
 */
package com.evdedex.messaging.controller.connection.connectionevents;

import com.evdedex.infra.statemachine.BaseEvent;
import com.evdedex.infra.statemachine.interfaces.IState;
import com.evdedex.messaging.controller.connection.BaseConnectionState;

/**
 * A connection task finished; the current connection state handles it in visit(SecondaryTaskSuccessEvent).
 */
public class SecondaryTaskSuccessEvent extends BaseEvent {
    private final String taskName;

    public SecondaryTaskSuccessEvent(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    @Override
    public void accept(IState state) {
        ((BaseConnectionState) state).visit(this);
    }

    @Override
    public String toString() {
        return "SecondaryTaskSuccessEvent(" + taskName + ")";
    }
}
