package com.evdedex.infra.statemachine;

import com.evdedex.infra.statemachine.interfaces.IState;

/**
 * An event of a state machine. The machine hands it to its current state through accept, which
 * calls the state's handler for the event's own type.
 */
public abstract class BaseEvent {
    public abstract void accept(IState state);

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
