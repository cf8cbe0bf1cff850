package com.talradex;

/**
 * The guard's readiness: request headers are given only once it is ready.
 */
public enum AGState {
    APIGuardStateNotReady,
    APIGuardStateReady
}
