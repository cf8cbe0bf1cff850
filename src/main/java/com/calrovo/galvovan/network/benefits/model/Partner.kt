/*
 * Lists known partners, each with the string value it stands for.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.annotations.SerializedName

enum class Partner(val value: String) {
    /**
     * Gson writes and reads this constant as the JSON string uhc.
     */
    @SerializedName("uhc")
    UHC("uhc"),

}
