package com.calrovo.galvovan.devices.interactor

import com.calrovo.galvovan.samsunghealth.client.SamsungHealthConnectionStatus

/**
 * Each connection status maps to the client status with the same name. The when has no else
 * branch, so a new SamsungHealthConnectionStatus constant will not compile until it gets a
 * matching branch here.
 */
internal fun SamsungHealthConnectionStatus.asClientModel() =
    when (this) {
        SamsungHealthConnectionStatus.CONNECTION_FAILURE -> SamsungHealthStatus.CONNECTION_FAILURE
        SamsungHealthConnectionStatus.OLD_VERSION_PLATFORM -> SamsungHealthStatus.OLD_VERSION_PLATFORM
        SamsungHealthConnectionStatus.OLD_VERSION_SDK -> SamsungHealthStatus.OLD_VERSION_SDK
        SamsungHealthConnectionStatus.OTHER -> SamsungHealthStatus.OTHER
        SamsungHealthConnectionStatus.PLATFORM_DISABLED -> SamsungHealthStatus.PLATFORM_DISABLED
        SamsungHealthConnectionStatus.PLATFORM_INITIALIZING -> SamsungHealthStatus.PLATFORM_INITIALIZING
        SamsungHealthConnectionStatus.PLATFORM_NOT_INSTALLED -> SamsungHealthStatus.PLATFORM_NOT_INSTALLED
        SamsungHealthConnectionStatus.PLATFORM_SIGNATURE_FAILURE -> SamsungHealthStatus.PLATFORM_SIGNATURE_FAILURE
        SamsungHealthConnectionStatus.REQUEST_PERMISSION_FAILURE -> SamsungHealthStatus.REQUEST_PERMISSION_FAILURE
        SamsungHealthConnectionStatus.SUCCESS -> SamsungHealthStatus.SUCCESS
        SamsungHealthConnectionStatus.TIMEOUT -> SamsungHealthStatus.TIMEOUT
        SamsungHealthConnectionStatus.UNKNOWN -> SamsungHealthStatus.UNKNOWN
        SamsungHealthConnectionStatus.USER_AGREEMENT_NEEDED -> SamsungHealthStatus.USER_AGREEMENT_NEEDED
        SamsungHealthConnectionStatus.USER_PASSWORD_NEEDED -> SamsungHealthStatus.USER_PASSWORD_NEEDED
        SamsungHealthConnectionStatus.USER_PASSWORD_POPUP -> SamsungHealthStatus.USER_PASSWORD_POPUP
    }
