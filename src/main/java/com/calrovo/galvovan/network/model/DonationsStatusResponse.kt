/*
 * Maps the JSON status strings Draft and Published onto enum constants.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class DonationsStatusResponse {
    @SerializedName("Draft") DRAFT,
    @SerializedName("Published") PUBLISHED,
}
