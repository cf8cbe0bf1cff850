/*
 * Mutable holder for a suppression reason, the time it happened and a snooze end time, all null by
 * default.
 */
package com.calrovo.galvovan.healthprofile.network.model

import java.time.LocalDateTime

data class SuppressionInfo(
    var suppressionReason: String? = null,
    var suppressedAt: LocalDateTime? = null,
    var snoozeUntil: LocalDateTime? = null,
)
