/*
 * Gson-mapped response for a charity donation template, holding its status, images, charity and
 * hero texts, and optional legal details.
 */
package com.calrovo.galvovan.rewards.network.model

import com.calrovo.galvovan.network.model.LegalDetails

import com.google.gson.annotations.SerializedName

/**
 * Only legal may be null; Gson fills fields reflectively, so a missing key can still leave null in
 * another property.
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
