package com.evdedex.infra.model.types;

/**
 * Why a connection task failed, when it is known.
 */
public enum FailureReason {
    NO_NETWORK,
    TOKEN_EXPIRED,
    REFUSED,
    TIMEOUT,
    UNKNOWN
}
