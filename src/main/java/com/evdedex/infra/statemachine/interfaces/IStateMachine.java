package com.evdedex.infra.statemachine.interfaces;

import com.evdedex.infra.statemachine.BaseEvent;

/**
 * A state machine that takes events; each is handed to its current state.
 */
public interface IStateMachine {
    void postEvent(BaseEvent event);
}
