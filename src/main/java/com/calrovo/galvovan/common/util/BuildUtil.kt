/*
 * Derives build checks from the generated build config: flavors are matched by case-insensitive
 * substring, and a production release needs both a production flavor and the release build type.
 */
package com.calrovo.galvovan.common.util

import com.calrovo.galvovan.common.BuildConfig

object BuildUtil {
    private var isRelease: Boolean = true
    val isInternal = BuildConfig.FLAVOR.contains("internal", ignoreCase = true)
    val isProduction = BuildConfig.FLAVOR.contains("production", ignoreCase = true)

    init {
        isRelease = BuildConfig.BUILD_TYPE == "release"
    }

    fun isProductionRelease() = isProduction && isRelease
}
