package com.evdedex.monitoring.sdk.api;

import android.content.Context;

import com.evdedex.monitoring.model.LPMonitoringIdentity;
import com.evdedex.monitoring.requests.GetEngagementRequest;
import com.evdedex.monitoring.requests.SendSdeRequest;
import com.evdedex.monitoring.sdk.MonitoringParams;
import com.evdedex.monitoring.sdk.callbacks.EngagementCallback;
import com.evdedex.monitoring.sdk.callbacks.SdeCallback;

import java.util.List;

/**
 * Monitoring entry points: find the engagement for the given entry points, and send the consumer's
 * SDEs. Both need EvdeDex.initialize to have succeeded; the outcome reaches the callback on the
 * main thread.
 */
public final class EvdedexMonitoring {
    private EvdedexMonitoring() {
    }

    public static void getEngagement(Context context, List<LPMonitoringIdentity> identities, MonitoringParams monitoringParams, EngagementCallback callback) {
        new GetEngagementRequest(context, identities, monitoringParams, callback).execute();
    }

    public static void sendSde(Context context, List<LPMonitoringIdentity> identities, MonitoringParams monitoringParams, SdeCallback callback) {
        new SendSdeRequest(context, identities, monitoringParams, callback).execute();
    }
}
