/*
 * Abstract base for AnalyticsContext implementations that need app and user details when resolving
 * a tag.
 */
package com.calrovo.galvovan.analytic.interactor

import com.calrovo.galvovan.analytic.interactor.core.properties.UserInfo
import com.calrovo.galvovan.common.model.AppInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class AnalyticsContextVariable : AnalyticsContext, KoinComponent {

    /**
     * Koin resolves by inject() lazily on first access, so the definitions must be registered
     * before valueFrom reads them.
     */
    protected val appInfo: AppInfo by inject()
    protected val userInfo: UserInfo by inject()
}
