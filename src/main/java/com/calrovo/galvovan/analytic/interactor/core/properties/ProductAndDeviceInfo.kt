/*
 * Builds ProductAndDeviceProperties once, from the app info and server environment, when the
 * object is created. The platform ("Android") and product ("ADV") are fixed, and the stored value
 * never changes after init.
 */
package com.calrovo.galvovan.analytic.interactor.core.properties

import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent.ProductAndDeviceProperties
import com.calrovo.galvovan.common.model.AppInfo
import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

/**
 * Stores product and device information used in analytics events.
 */
class ProductAndDeviceInfo(
    server: ServerEnvironment,
    appInfo: AppInfo
) {
    val productAndDeviceProperties: ProductAndDeviceProperties

    init {
        // An empty app name becomes "galvovan-android", and any other name is kept as it is.
        val productName = appInfo.appName.orFallback()
        // This is the app's version name and fills frontEndAppVersion.
        val deviceName = appInfo.versionName
        val environment = server.name
        productAndDeviceProperties = ProductAndDeviceProperties(
            frontEndAppName = productName,
            frontEndAppVersion = deviceName,
            frontEndAppPlatform = "Android",
            environment = environment,
            product = "ADV"
        )
    }

    private fun String.orFallback() = ifEmpty { FALLBACK_PRODUCT_NAME }

    companion object {
        private const val FALLBACK_PRODUCT_NAME = "galvovan-android"
    }
}
