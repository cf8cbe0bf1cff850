package com.evdedex.monitoring.sdk.callbacks;

/**
 * Why a monitoring call failed.
 */
public enum MonitoringErrorType {
    NOT_INITIALIZED,
    PARAMETERS_ERROR,
    REQUEST_ERROR,
    RESPONSE_ERROR
}
