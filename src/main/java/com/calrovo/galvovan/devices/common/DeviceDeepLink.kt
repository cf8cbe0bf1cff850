/*
 * Models the deep links the devices module can hand back as sealed subclasses, each building its
 * string from a format resource filled with a scheme. The DeviceDeepLinkProvider factory wraps
 * Resources in a provider that resolves a link and trims a trailing ".*".
 */
package com.calrovo.galvovan.devices.common

import android.content.res.Resources

sealed class DeviceDeepLink {
    internal abstract fun getValue(resources: Resources): String

    object Devices {
        object TrackerChange {
            data class Success(
                private val scheme: String
            ) : DeviceDeepLink() {

                override fun getValue(resources: Resources): String {
                    return resources.getString(R.string.deep_link_tracker_change_success, scheme)
                }
            }
        }

        object TrackerSetup {
            data class Error(
                private val scheme: String
            ) : DeviceDeepLink() {

                override fun getValue(resources: Resources): String {
                    return resources.getString(R.string.deep_link_tracker_setup_error, scheme)
                }
            }

            data class SuccessWithPartnerDisplayName(
                private val scheme: String,
                private val partnerDisplayName: String
            ) : DeviceDeepLink() {

                override fun getValue(resources: Resources): String {
                    // The partner name goes in by text replacement of a {partnerDisplayName}
                    // placeholder after formatting, not as a format argument.
                    return resources.getString(R.string.deep_link_tracker_setup_success, scheme)
                        .replace("{partnerDisplayName}", partnerDisplayName)
                }
            }
        }
    }
}

fun DeviceDeepLinkProvider(resources: Resources): DeviceDeepLinkProvider {
    return object : DeviceDeepLinkProvider {
        override fun valueOf(internalDeepLink: DeviceDeepLink): String {
            // Only one exact trailing ".*" is removed; strings without it come back unchanged.
            return internalDeepLink.getValue(resources).removeSuffix(".*")
        }
    }
}
