/*
 * Immutable holder for one number entry's display fields, all of them nullable.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

data class YourNumberItemData(
    val value: String?,
    val range: String?,
    val rangeImage: Int?,
    val lastUpdate: String?,
    val source: String?
)
