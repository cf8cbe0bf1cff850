/*
 * Response model wrapping the optional choice marketplace data for a template.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class POTemplateChoiceRewardsResponse(
    @SerializedName("choiceMarketplace")
    val choiceMarketplace: ChoiceMarketplaceResponse?,
)
