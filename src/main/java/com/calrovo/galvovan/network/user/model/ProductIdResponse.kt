/*
 * Wraps one tab string, and instances compare equal by that value alone.
 */
package com.calrovo.galvovan.network.user.model

data class ProductIdResponse(
    val tab: String
)
