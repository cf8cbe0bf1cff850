/*
 * Holds a kind string plus optional min, max and wholeNumber values, each null by default.
 */
package com.calrovo.galvovan.minisurvey.network.model

data class Restriction(
    val min: Double? = null,
    val kind: String,
    val max: Double? = null,
    val wholeNumber: Boolean? = null,
)
