package com.evdedex.monitoring.sdk.callbacks;

import com.evdedex.monitoring.sdk.responses.LPSdeResponse;

public interface SdeCallback extends IMonitoringCallback {
    /**
     * call when event sent successfully
     * @param lpSdeResponse
     */
    void onSuccess(LPSdeResponse lpSdeResponse);
    /**
     * This overloads the inherited Throwable onError, which has a default.
     */
    void onError(MonitoringErrorType monitoringErrorType, Exception e);
}
