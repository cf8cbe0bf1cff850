/*
 * Pairs a partner string with an optional DataType, which may be null.
 */
package com.calrovo.galvovan.devices.interactor

data class FaqDataTypeData(
    val partner: String,
    val dataType: DataType?
)
