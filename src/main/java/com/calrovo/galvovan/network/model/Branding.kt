/*
 * Pairs a client name with a partner name, both as plain non-null strings.
 */
package com.calrovo.galvovan.network.model

data class Branding(
    val client: String,
    val partner: String
)
