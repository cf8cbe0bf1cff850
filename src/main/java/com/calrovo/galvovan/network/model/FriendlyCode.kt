/*
 * Holds one nullable ServiceCode, so callers must handle its absence.
 */
package com.calrovo.galvovan.network.model

data class FriendlyCode(
    val friendlyCode: ServiceCode?
)
