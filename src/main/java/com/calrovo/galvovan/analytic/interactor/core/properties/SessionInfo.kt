/*
 * Builds fresh SessionProperties on each properties() call, so user, build and authorization state
 * are read at call time rather than cached.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.SessionProperties
import com.calrovo.galvovan.auth.AuthFacade
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.common.model.UserData

/**
 * Stores information used for constructing [SessionProperties].
 */
internal class SessionInfo(
    private val authFacade: AuthFacade,
    private val userData: UserData,
    private val appInfo: AppInfo,
) {
    /**
     * With no rallyId, the user authority, type and id are all null. sessionType is "Member" only
     * while authorized, and null otherwise. isAppTestUser is true for non-production builds.
     */
    fun properties(): SessionProperties {
        return SessionProperties(
            userIdAuthority = userData.rallyId?.let { "rally" },
            userIdType = userData.rallyId?.let { "rallyId" },
            userId = userData.rallyId,
            isAppTestUser = !appInfo.isProduction,
            sessionIdIssuer = "mashery",
            sessionType = authFacade.isAuthorized.takeIf { it }?.let { "Member" },
        )
    }

}
