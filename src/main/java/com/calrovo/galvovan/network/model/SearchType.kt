/*
 * Defines the two provider search kinds, where one string constant serves as both an entry's Gson
 * JSON name and its value.
 */
package com.calrovo.galvovan.network.model

import com.google.gson.annotations.SerializedName

const val MEDICAL_PROVIDER = "medicalProvider"
const val BEHAVIORAL_PROVIDER = "behavioralProvider"

enum class SearchType(val value: String) {
    @SerializedName(MEDICAL_PROVIDER) MEDICAL(MEDICAL_PROVIDER),
    @SerializedName(BEHAVIORAL_PROVIDER) BEHAVIORAL(BEHAVIORAL_PROVIDER);

    /**
     * Both when expressions list every entry and have no else branch, so adding an entry will not
     * compile until it is mapped here.
     */
    val coverageType
        get() = when (this) {
            MEDICAL -> CoverageType.MEDICAL
            BEHAVIORAL -> CoverageType.BEHAVIORAL
        }

    // Display name of the provider directory for this search type.
    val directoryNameResId
        get() = when (this) {
            MEDICAL -> "Medical"
            BEHAVIORAL -> "Mental Health"
        }
}
