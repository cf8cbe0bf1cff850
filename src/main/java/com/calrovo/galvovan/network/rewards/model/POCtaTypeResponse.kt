/*
 * Lists the call-to-action kinds Gson reads into an activity's ctaType.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName

enum class POCtaTypeResponse {
    @SerializedName("INTERNAL_LINK") INTERNAL_LINK,
    @SerializedName("PHONE") PHONE,
    @SerializedName("URL") URL,
    @SerializedName("INTERNAL_DETAILS_PAGE") INTERNAL_DETAILS_PAGE,
    @SerializedName("SSO") SSO,
    /**
     * The wire string is mixed case and must match exactly.
     */
    @SerializedName("SSOVendorId") SSO_VENDOR_ID
}
