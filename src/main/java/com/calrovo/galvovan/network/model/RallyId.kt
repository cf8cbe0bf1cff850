/*
 * Wraps a single non-null string id in its own type.
 */
package com.calrovo.galvovan.network.model

data class RallyId(
    val id: String
)
