/*
 * Server blocking level, read from the JSON strings "Hard", "Soft" and "None".
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class BlockingType {
    /**
     * Gson reads an enum by its SerializedName, so "HARD" in JSON would not match this constant.
     */
    @SerializedName("Hard")
    HARD,

    @SerializedName("Soft")
    SOFT,

    @SerializedName("None")
    NONE
}
