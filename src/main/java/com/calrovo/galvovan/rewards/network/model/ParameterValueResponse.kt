/*
 * Response model pairing a parameter name with its value, both kept as text.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ParameterValueResponse(
    @SerializedName("parameterName")
    val parameterName: String,
    @SerializedName("value")
    val value: String
)
