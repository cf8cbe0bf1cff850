/*
 * Lists mobile health partners, each tied to a lowercase string value, and maps raw strings back
 * to constants through parse.
 */
package com.calrovo.galvovan.devices.interactor

enum class MobilePartner(val value: String) {
    GOOGLE_FIT("googlefit"),
    HEALTH_CONNECT("healthconnect"),
    SAMSUNG_HEALTH("samsunghealth"),
    RALLY("rally"),
    UNKNOWN("");

    companion object {
        /**
         * Returns null when the input is null or matches no constant's value exactly, since the
         * comparison is case-sensitive.
         */
        fun parse(value: String?): MobilePartner? {
            value?.let {
                return values().find { it.value == value }
            }
            return null
        }
    }
}
