/*
 * Describes one activity received over the network. Gson maps each JSON key named in
 * @SerializedName onto its property, so startDate and endDate read "start" and "end". Nullable
 * properties may be absent, but Gson fills fields reflectively, so a missing key for a non-null
 * property such as id can still yield null.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * subActivities holds instances of this same class, so an activity forms a tree of any depth, and
 * data-class equality compares the whole subtree.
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
    val iconName: String,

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
