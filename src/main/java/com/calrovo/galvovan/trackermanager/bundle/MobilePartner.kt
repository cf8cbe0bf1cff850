/*
 * Phone health platforms keyed by lowercase strings.
 */
package com.calrovo.galvovan.trackermanager.bundle

enum class MobilePartner(val value: String) {
    GOOGLE_FIT("googlefit"),
    SAMSUNG_HEALTH("samsunghealth");

    companion object {
        /**
         * Exact, case-sensitive match; "GoogleFit" or null yields null.
         */
        fun parse(value: String?): MobilePartner? =
            values().firstOrNull { it.value == value }
    }
}
