/*
 * Carries an overlay's kind, optional messages and display window, whose end may be null.
 */
package com.calrovo.galvovan.rewards.network.model

import java.time.LocalDateTime

data class OverlayDataResponse(
    val kind: String,
    val messages: String?,
    val displayStart: LocalDateTime,
    val displayEnd: LocalDateTime?
)
