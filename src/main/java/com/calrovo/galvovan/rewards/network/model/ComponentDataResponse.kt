/*
 * A component's id, title and parameter values, read from the JSON keys named by @SerializedName;
 * no field is nullable.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class ComponentDataResponse(
    @SerializedName("componentId")
    val componentId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("parameters")
    val parameters: List<ParameterValueResponse>,
)
