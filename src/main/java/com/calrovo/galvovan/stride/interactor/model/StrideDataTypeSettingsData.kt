/*
 * Pairs a required data type string with a required partner string.
 */
package com.calrovo.galvovan.stride.interactor.model

data class StrideDataTypeSettingsData(
    val dataType: String,
    val partner: String,
)
