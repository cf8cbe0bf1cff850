/*
 * Gson model of one section: an id, a title, an integer order and its list of component data.
 */
package com.calrovo.galvovan.rewards.network.model

import com.google.gson.annotations.SerializedName

data class SectionDataResponse(
    @SerializedName("sectionId")
    val sectionId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("content")
    val content: List<ComponentDataResponse>
)
