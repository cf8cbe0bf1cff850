/*
 * Lists the six kinds of call-to-action a CtaResponse can carry.
 */
package com.calrovo.galvovan.network.model

enum class CtaType {
    INTERNAL_LINK,
    PHONE,
    URL,
    INTERNAL_DETAILS_PAGE,
    SSO,
    SSO_VENDOR_ID
}
