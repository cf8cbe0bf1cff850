package com.evdedex.monitoring.sdk.callbacks;

import com.evdedex.monitoring.sdk.responses.LPEngagementResponse;

public interface EngagementCallback extends IMonitoringCallback {
    /**
     * call when engagement sent successfully
     * @param lpEngagementResponse
     */
    void onSuccess(LPEngagementResponse lpEngagementResponse);
    /**
     * This overloads the inherited Throwable onError, which has a default.
     */
    void onError(MonitoringErrorType monitoringErrorType, Exception e);
}
