/*
 * Holds a titled progress value as a count against a max.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

data class POProgressData(
    val title: String,
    val max: Int,
    val count: Int
)
