/*
 * Reports whether a proposed challenge name is valid, with an optional error message.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

data class ChallengeNameResponse (
        @SerializedName("isValid")
        val isValid: Boolean,

        @SerializedName("errorMessage")
        val errorMessage: String?
)
