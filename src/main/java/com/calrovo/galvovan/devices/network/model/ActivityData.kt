/*
 * Pairs a numeric activity value with the calendar date it belongs to.
 */
package com.calrovo.galvovan.devices.network.model

import java.time.LocalDate

data class ActivityData(
  val value: Double,
  val localDate: LocalDate
)
