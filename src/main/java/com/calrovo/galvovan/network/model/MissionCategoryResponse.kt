package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

/**
 * Enum of available mission categories from the server.
 */
enum class MissionCategoryResponse {

    /**
     * Gson reads a category string not listed here as null rather than rejecting the response.
     */
    @SerializedName("move")
    MOVE,

    @SerializedName("care")
    CARE,

    @SerializedName("eat")
    EAT,

    @SerializedName("feel")
    FEEL
}
