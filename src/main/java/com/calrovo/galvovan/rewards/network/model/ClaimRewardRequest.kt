/*
 * Request body for claiming a reward: it names the activity being claimed and gives a shipping
 * name and address, serialized by Gson under the annotated keys.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

/**
 * The caller must supply every non-null property, while companyName, streetAddress2 and
 * personalization may be null; fulfillmentOptions defaults to null and, being a Set, is written as
 * a JSON array without duplicates.
 */
data class ClaimRewardRequest(
    @SerializedName("activityId")
    val activityId: String,
    @SerializedName("activityColl")
    val activityColl: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("streetAddress")
    val streetAddress: String,
    @SerializedName("streetAddress2")
    val streetAddress2: String?,
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: String,
    @SerializedName("zipcode")
    val zipcode: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("personalization")
    val personalization: PersonalizationPostObj?,
    @SerializedName("fulfillmentOptions")
    val fulfillmentOptions: Set<FulfillmentChoice>? = null
)
