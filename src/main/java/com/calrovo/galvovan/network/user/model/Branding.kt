/*
 * Carries the client and partner strings together as one value.
 */
package com.calrovo.galvovan.network.user.model

data class Branding(
    val client: String,
    val partner: String
)
