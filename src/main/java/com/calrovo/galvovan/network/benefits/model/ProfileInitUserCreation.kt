/*
 * Carries only whether user creation succeeded during profile initialization.
 */
package com.calrovo.galvovan.network.benefits.model

data class ProfileInitUserCreation(
    val success: Boolean
)
