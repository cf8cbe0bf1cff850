/*
 * Maps a Samsung Health status to the string resource id of its error message. Each listed status
 * has its own string; any status not listed falls to the else branch and gets the unspecified
 * error string, so the getter returns a resource id for every value.
 */
package com.calrovo.galvovan.devices.presentation.ext

import androidx.annotation.StringRes
import com.calrovo.galvovan.devices.interactor.SamsungHealthStatus
import com.calrovo.galvovan.devices.interactor.SamsungHealthStatus.*
import com.calrovo.galvovan.devices.presentation.R

/**
 * Marks the getter's Int as a string resource so lint can flag it being passed where another
 * resource kind is expected.
 */
@get:StringRes
val SamsungHealthStatus.errorMessageRes: Int
    get() = when (this) {
        UNKNOWN -> R.string.tm_samsung_health_unknown
        TIMEOUT -> R.string.tm_samsung_health_timeout
        OTHER -> R.string.tm_samsung_health_other_error
        CONNECTION_FAILURE -> R.string.tm_samsung_health_connection_failure
        MISSING_PERMISSIONS -> R.string.tm_samsung_health_missing_permission
        USER_PASSWORD_NEEDED -> R.string.tm_samsung_health_user_password_needed
        PLATFORM_NOT_INSTALLED -> R.string.tm_samsung_health_platform_not_installed
        OLD_VERSION_PLATFORM -> R.string.tm_samsung_health_old_version_platform
        OLD_VERSION_SDK -> R.string.tm_samsung_health_old_version_sdk
        PLATFORM_DISABLED -> R.string.tm_samsung_health_platform_disabled
        USER_AGREEMENT_NEEDED -> R.string.tm_samsung_health_user_agreement_needed
        REQUEST_PERMISSION_FAILURE -> R.string.tm_samsung_health_request_permission_failure
        PLATFORM_SIGNATURE_FAILURE -> R.string.tm_samsung_health_platform_signature_failure
        SamsungHealthStatus.PLATFORM_INITIALIZING -> R.string.tm_samsung_health_platform_initializing
        else -> R.string.tm_samsung_health_unspecified_error
    }
