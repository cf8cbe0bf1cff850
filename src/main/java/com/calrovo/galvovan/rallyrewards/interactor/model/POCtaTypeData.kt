/*
 * Maps call-to-action type strings to constants by each one's value string, not its name.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class POCtaTypeData(val value: String) {
    INTERNAL_LINK("INTERNAL_LINK"),
    PHONE("PHONE"),
    URL("URL"),
    INTERNAL_DETAILS_PAGE("INTERNAL_DETAILS_PAGE"),
    SSO("SSO"),
    SSO_VENDOR_ID("SSOVendorId");

    companion object {
        /**
         * Ignores case, so "sSoVendorId" gives SSO_VENDOR_ID but "SSO_VENDOR_ID" gives null, as
         * does null input.
         */
        fun parse(value: String?) = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
