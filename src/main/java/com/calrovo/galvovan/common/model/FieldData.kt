package com.calrovo.galvovan.common.model

/**
 * Core level representation of field that group [GoogleFitActivityData] fields
 */
data class FieldData(
    val unit: String,
    val value: Double,
)
