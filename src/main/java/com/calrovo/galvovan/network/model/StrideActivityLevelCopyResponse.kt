/*
 * Holds a name and an icon, both plain strings.
 */
package com.calrovo.galvovan.network.model

data class StrideActivityLevelCopyResponse(
    val name: String,
    val icon: String
)
