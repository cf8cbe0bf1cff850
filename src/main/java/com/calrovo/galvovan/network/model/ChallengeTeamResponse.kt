/*
 * Describes one team within a challenge, including its editor, name, description and three color
 * variants, each bound to its JSON key.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null String, and the colors are kept as text, not parsed values.
 */
data class ChallengeTeamResponse(
        @SerializedName("challengeId")
        val challengeId: String,

        @SerializedName("editor")
        val editor: String,

        @SerializedName("teamId")
        val teamId: String,

        @SerializedName("teamName")
        val teamName: String,

        @SerializedName("description")
        val description: String,

        @SerializedName("normalColor")
        val normalColor: String,

        @SerializedName("brightColor")
        val brightColor: String,

        @SerializedName("darkColor")
        val darkColor: String
)
