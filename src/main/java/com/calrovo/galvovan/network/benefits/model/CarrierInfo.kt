/*
 * Wraps a single carrier name, which may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class CarrierInfo(
    val name: String?
)
