/*
 * Base for monitoring callbacks, whose default onError silently ignores errors.
 */
package com.evdedex.monitoring.sdk.callbacks;

public interface IMonitoringCallback {
    default void onError(MonitoringErrorType monitoringErrorType, Throwable e) {
    }
}
