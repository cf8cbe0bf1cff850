/*
 * Contract for the cached values a new connection needs: service domains filled from a CSDS
 * response, CDN versions, and flags for the full connection flow, API-only usage and auto
 * messages. Each boolean setter has a matching getter.
 */
package com.evdedex.messaging.controller.connection;

import java.util.HashMap;

/**
 * This interface is responsible for holding connection params required to start a new connection
 */

public interface IConnectionParamsCache {

    String getServiceDomain(String serviceName);

    boolean updateCsdsDomains(HashMap csdsResponse);

    boolean isCsdsFilled();

    boolean isVersionsCompatible();

    boolean isFullConnectionFlowRequired();

    void setFullConnectionFlowRequired(boolean isFullFlowRequiered);

    void updateAcCdnVersion(String version);

    void updateLeCdnVersion(String version);

    void setConnectionForApiUsage(boolean isForApiUsage);

    boolean isConnectionForApiUsage();

    boolean isAutoMessagesFeatureEnabled();

    void setAutoMessagesFeatureEnabled(boolean enabled);
}
