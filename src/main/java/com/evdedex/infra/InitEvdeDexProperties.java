package com.evdedex.infra;

import com.evdedex.infra.callbacks.InitEvdeDexCallBack;

/**
 * What EvdeDex.initialize needs: the brand (account) id, the app id, the monitoring settings and the
 * callback that hears the outcome.
 */
public class InitEvdeDexProperties {
    private final String brandId;
    private final String appId;
    private final MonitoringInitParams monitoringInitParams;
    private final InitEvdeDexCallBack initCallBack;

    public InitEvdeDexProperties(String brandId, String appId, MonitoringInitParams monitoringInitParams, InitEvdeDexCallBack initCallBack) {
        this.brandId = brandId;
        this.appId = appId;
        this.monitoringInitParams = monitoringInitParams;
        this.initCallBack = initCallBack;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getAppId() {
        return appId;
    }

    public MonitoringInitParams getMonitoringInitParams() {
        return monitoringInitParams;
    }

    public InitEvdeDexCallBack getInitCallBack() {
        return initCallBack;
    }
}
