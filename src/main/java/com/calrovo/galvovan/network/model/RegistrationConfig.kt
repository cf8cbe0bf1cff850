/*
 * Wraps one Branding value in an immutable data class with value equality.
 */
package com.calrovo.galvovan.network.model

data class RegistrationConfig(
    val branding: Branding
)
