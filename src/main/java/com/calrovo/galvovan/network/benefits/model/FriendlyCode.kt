/*
 * Wraps a single optional service code, which may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class FriendlyCode(
    val friendlyCode: ServiceCode?
)
