/*
 * Holds one survey instance's id, creation timestamp and status string, filled by Gson from JSON.
 */
package com.calrovo.galvovan.minisurvey.network.model

import com.google.gson.annotations.SerializedName

data class InstanceMetadata(

    @SerializedName("surveyInstanceId")
    val surveyInstanceId: String,

    @SerializedName("createTS")
    val createTS: Long,

    @SerializedName("status")
    val status: String,
)
