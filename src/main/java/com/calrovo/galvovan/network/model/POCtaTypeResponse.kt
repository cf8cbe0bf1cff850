/*
 * Call-to-action kinds read by Gson, where SSO_VENDOR_ID is the only constant whose JSON name
 * differs from its own, arriving as mixed-case text.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class POCtaTypeResponse {
    @SerializedName("INTERNAL_LINK")
    INTERNAL_LINK,

    @SerializedName("PHONE")
    PHONE,

    @SerializedName("URL")
    URL,

    @SerializedName("INTERNAL_DETAILS_PAGE")
    INTERNAL_DETAILS_PAGE,

    @SerializedName("SSO")
    SSO,

    @SerializedName("SSOVendorId")
    SSO_VENDOR_ID
}
