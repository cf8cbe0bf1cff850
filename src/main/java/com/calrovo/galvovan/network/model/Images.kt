/*
 * Holds one nullable URL string for each of three resolutions.
 */
package com.calrovo.galvovan.network.model

data class Images(
    val p1080: String?,
    val p540: String?,
    val p60: String?
)
