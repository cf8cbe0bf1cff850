/*
 * Holds three nullable strings, any of which may be absent.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class ImagesData(
    val p1080: String?,
    val p540: String?,
    val p60: String?
)
