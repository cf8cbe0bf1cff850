/*
 * Builds TrackedEvent values by combining per-call page, session, external-navigation and trigger
 * data with user and product/device data injected through Koin. Both injected values are resolved
 * lazily, so the first createTrackedEvent call performs their lookup.
 */
package com.calrovo.galvovan.analytic.interactor.core

import com.calrovo.galvovan.analytic.interactor.core.properties.ExternalNavInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.PageNavInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.ProductAndDeviceInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.SessionInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.TriggerInfo
import com.calrovo.galvovan.analytic.interactor.core.properties.UserInfo

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class TrackedEventFactory : KoinComponent {
    private val userInfo: UserInfo by inject()
    private val productAndDeviceInfo: ProductAndDeviceInfo by inject()

    /**
     * External-navigation and trigger properties are included only when their flag is true and
     * their info is non-null. Session and page data are included whenever they are supplied.
     */
    fun createTrackedEvent(
        name: String,
        attrs: Map<String, Any?>? = null,
        pageNavInfo: PageNavInfo? = null,
        externalNavInfo: ExternalNavInfo? = null,
        triggerInfo: TriggerInfo? = null,
        sessionInfo: SessionInfo? = null,
        includeExternalNavProperties: Boolean = false,
        includeTriggerProperties: Boolean = false
    ): TrackedEvent {
        // With includeExternalNavProperties false, a non-null externalNavInfo is still dropped and
        // this value stays null.
        val externalNavProperties = if (includeExternalNavProperties && externalNavInfo != null) externalNavInfo.properties() else null
        val triggerProperties = if (includeTriggerProperties && triggerInfo != null) triggerInfo.properties() else null
        // attrs is passed on with its null-valued entries removed, so {a=1, b=null} becomes {a=1}.
        // A null attrs stays null, and an empty map stays empty.
        return TrackedEvent(
            eventName = name,
            userProperties = userInfo.properties(),
            sessionProperties = sessionInfo?.properties(),
            productAndDeviceProperties = productAndDeviceInfo.productAndDeviceProperties,
            pageProperties = pageNavInfo?.pageProperties,
            triggerProperties = triggerProperties,
            previousPageProperties = pageNavInfo?.previousPageProperties,
            originPageProperties = pageNavInfo?.originPageProperties,
            externalNavProperties = externalNavProperties,
            attrs = attrs?.filterValues { it != null }?.mapValues { it.value as Any }
        )
    }
}
