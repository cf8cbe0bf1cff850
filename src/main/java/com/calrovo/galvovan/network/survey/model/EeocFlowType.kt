/*
 * Maps JSON flow names onto three enum constants through Gson's SerializedName.
 */
package com.calrovo.galvovan.network.survey.model

import com.google.gson.annotations.SerializedName

enum class EeocFlowType {
    @SerializedName("ada")
    ADA,

    @SerializedName("gina")
    GINA,

    @SerializedName("oldflow")
    OLD_FLOW,
}
