package com.evdedex.infra;

/**
 * A unit of SDK work run by calling execute.
 */
public interface Command {
    void execute();
}
