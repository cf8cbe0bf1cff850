/*
 * Gson fills this holder of one template's display settings from JSON, nesting a POStatusResponse,
 * a POCustomHeadersResponse and a POTemplateDateInfoResponse inside it.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class POTemplateResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("showClientLogo")
    val showClientLogo: Boolean?,
    @SerializedName("showProgressBar")
    val showProgressBar: Boolean?,
    @SerializedName("customRewardType")
    val customRewardType: String?,
    @SerializedName("showGiftCardBalance")
    val showGiftCardBalance: Boolean?,
    @SerializedName("displayActivityAmount")
    val displayActivityAmount: Boolean?,
    @SerializedName("status")
    val status: POStatusResponse?,
    @SerializedName("partner")
    val partner: String?,
    @SerializedName("alternateDescription")
    val alternateDescription: String?,
    @SerializedName("clients")
    val clients: List<String>?,
    @SerializedName("affiliations")
    val affiliations: List<String>?,
    @SerializedName("customHeaders")
    val customHeaders: POCustomHeadersResponse?,
    @SerializedName("showPrimaryBonusTracker")
    val showPrimaryBonusTracker: Boolean?,
    @SerializedName("showPrimaryTotalTracker")
    val showPrimaryTotalTracker: Boolean?,
    @SerializedName("showAdditionalBonusTracker")
    val showAdditionalBonusTracker: Boolean?,
    @SerializedName("hidePlanEndDate")
    val hidePlanEndDate: Boolean?,
    @SerializedName("employerRewardsAlternateText")
    val employerRewardsAlternateText: String?,
    @SerializedName("showUpcomingActs")
    val showUpcomingActs: Boolean?,
    @SerializedName("showExpiredActs")
    val showExpiredActs: Boolean?,
    @SerializedName("dateInfo")
    val dateInfo: POTemplateDateInfoResponse?,
    @SerializedName("bonusSectionDescription")
    val bonusSectionDescription: String?
)
