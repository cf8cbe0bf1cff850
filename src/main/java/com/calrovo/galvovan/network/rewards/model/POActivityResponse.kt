/*
 * Describes one rewards activity as Gson reads it from JSON, with each property bound to its wire
 * key by @SerializedName. It holds the call-to-action, dates, progress, gatekeeper state and child
 * activities, and uses the sibling enum and response types for its typed fields.
 */
package com.calrovo.galvovan.network.rewards.model

import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime

/**
 * Some property names differ from their keys: "start" and "end" fill startDate and endDate.
 * subActivities holds more POActivityResponse objects, so nested activities are read recursively.
 * completionCtaType stays a plain String, while ctaType is parsed into POCtaTypeResponse.
 */
data class POActivityResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("status")
    val status: POStatusResponse?,
    @SerializedName("ctaType")
    val ctaType: POCtaTypeResponse?,
    @SerializedName("ctaValue")
    val ctaValue: String?,
    @SerializedName("ctaTitle")
    val ctaTitle: String?,
    @SerializedName("completionCtaType")
    val completionCtaType: String?,
    @SerializedName("completionCtaValue")
    val completionCtaValue: String?,
    @SerializedName("completionCtaTitle")
    val completionCtaTitle: String?,
    @SerializedName("start")
    val startDate: LocalDateTime,
    @SerializedName("end")
    val endDate: LocalDateTime,
    @SerializedName("completedDate")
    val completedDate: LocalDateTime?,
    @SerializedName("title")
    val title: String,
    @SerializedName("reward")
    val reward: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("iconName")
    val iconName: POActivityIconNameResponse?,
    @SerializedName("joinedData")
    val joinedData: POProgressResponse?,
    @SerializedName("completedData")
    val completedData: POProgressResponse?,
    @SerializedName("subActivities")
    val subActivities: List<POActivityResponse>,
    @SerializedName("gatekeeper")
    val gatekeeper: POGatekeeperResponse?,
    @SerializedName("activityInfo")
    val activityInfo: POActivityInfoResponse,
    @SerializedName("repeatInfo")
    val repeatInfo: PORepeatableActivityInfoResponse?,
    @SerializedName("coinYieldReward")
    val coinYieldReward: String?
)
