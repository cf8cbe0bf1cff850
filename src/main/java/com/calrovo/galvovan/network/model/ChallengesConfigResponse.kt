/*
 * Holds challenge settings that Gson reads from JSON, binding each field to the key named in its
 * annotation, such as the invite URL and two visibility flags.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class ChallengesConfigResponse (
    @SerializedName("branchIoInviteUrl")
    val branchIoInviteUrl: String,
    @SerializedName("showUserCreatedChallenges")
    val showUserCreatedChallenges: Boolean,
    @SerializedName("showViewPrivateChallenges")
    val showViewPrivateChallenges: Boolean,
)
