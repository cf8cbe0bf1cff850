/*
 * Carries one member's entry in a challenge as read from the network, with each property bound to
 * its JSON key by @SerializedName.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime

/**
 * Only teamId can be reassigned after construction; status uses MemberStatus.DEFAULT only when
 * Kotlin code omits that argument, and it is still nullable, so readers must handle null.
 */
data class ChallengeMemberResponse (
        @SerializedName("rallyId")
        val rallyId: String,

        @SerializedName("challengeId")
        val challengeId: String,

        @SerializedName("trackingId")
        val trackingId: String,

        @SerializedName("teamId")
        var teamId: String?,

        @SerializedName("status")
        val status: MemberStatus? = MemberStatus.DEFAULT,

        @SerializedName("joinDate")
        val joinDate: LocalDateTime,

        @SerializedName("challengeEndDate")
        val challengeEndDate: LocalDateTime,

        @SerializedName("lastCheckinTimestamp")
        val lastCheckinTimestamp: LocalDateTime?,

        @SerializedName("displayName")
        val displayName: String?
)
