package com.evdedex.messaging.controller.connection.connectionevents;

import com.evdedex.infra.statemachine.BaseEvent;
import com.evdedex.infra.statemachine.interfaces.IState;
import com.evdedex.messaging.controller.connection.BaseConnectionState;

/**
 * Connection event; the current connection state handles it in visit(ForegroundEvent).
 */
public class ForegroundEvent extends BaseEvent {
    @Override
    public void accept(IState state) {
        ((BaseConnectionState) state).visit(this);
    }
}
