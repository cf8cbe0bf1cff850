/*
 * Request body naming a rally; generationMethod falls back to a fixed default.
 */
package com.calrovo.galvovan.rewards.network.model

data class RenewActiveBody(
    val rallyId: String,
    val generationMethod: String = "renewActiveUHCMobileApp"
)
