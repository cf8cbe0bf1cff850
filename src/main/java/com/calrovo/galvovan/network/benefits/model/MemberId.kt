/*
 * Holds a single id string, which may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class MemberId(
    val id: String?
)
