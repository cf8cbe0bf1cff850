package com.evdedex.infra.statemachine.interfaces;

/**
 * A state of a state machine: what it does when entered and when left.
 */
public interface IState {
    void actionOnEntry();

    void actionOnExit();
}
