/*
 * Wraps one non-null Detail in an immutable value.
 */
package com.calrovo.galvovan.network.benefits.model

data class Benefit(
    val details: Detail,
)
