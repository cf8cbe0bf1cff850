/*
 * Maps the JSON flow-type strings ada, gina and oldflow onto enum constants.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

enum class EeocFlowType {
    @SerializedName("ada") ADA,
    @SerializedName("gina") GINA,
    @SerializedName("oldflow") OLD_FLOW
}
