/*
 * Holds a charity's static content, such as its status, images, names and hero texts, which
 * CharityOverviewResponse reads from the "info" key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only legal is declared nullable, but Gson leaves any absent key null, even in fields typed as
 * non-null.
 */
data class CharityTemplateResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: DonationsStatusResponse,
    @SerializedName("templateName")
    val templateName: String,
    @SerializedName("images")
    val images: List<DonationsImageResponse>,
    @SerializedName("charityName")
    val charityName: String,
    @SerializedName("charityDescription")
    val charityDescription: String,
    @SerializedName("heroTitle")
    val heroTitle: String,
    @SerializedName("heroDescription")
    val heroDescription: String,
    @SerializedName("legal")
    val legal: LegalDetails?,
)
