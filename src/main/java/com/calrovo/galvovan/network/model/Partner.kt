/*
 * Gson reads the JSON string "uhc" as UHC; value keeps that string.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class Partner(val value: String) {
    @SerializedName("uhc")
    UHC("uhc")
}
