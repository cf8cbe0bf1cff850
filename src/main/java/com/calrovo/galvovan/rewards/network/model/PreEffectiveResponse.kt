/*
 * Groups optional benefit pods and hub content, and both default to null when built in code.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class PreEffectiveResponse(
    @SerializedName("benefitPods") val benefitPods: BenefitPodsResponse? = null,
    @SerializedName("hubContent") val hubContent: HubContentResponse? = null
)
