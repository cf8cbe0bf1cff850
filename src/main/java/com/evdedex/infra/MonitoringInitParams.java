package com.evdedex.infra;

/**
 * Monitoring settings given at init: the app installation the monitoring calls are made for.
 */
public class MonitoringInitParams {
    private final String appInstallId;

    public MonitoringInitParams(String appInstallId) {
        this.appInstallId = appInstallId;
    }

    public String getAppInstallId() {
        return appInstallId;
    }
}
