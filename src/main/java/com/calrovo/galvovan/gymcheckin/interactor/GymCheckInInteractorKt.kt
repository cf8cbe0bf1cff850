@file:JvmName("GymCheckInInteractorKt")

package com.calrovo.galvovan.gymcheckin.interactor

import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.ResolverStyle

/**
 * Month and day are not zero-padded, so single-digit values print as one digit.
 */
internal val expirationDateFormatter = DateTimeFormatter.ofPattern("M/d/yyyy")
/**
 * One decimal place, with ties rounded up: 2.25 becomes "2.3".
 */
internal val distanceInMilesFormat = DecimalFormat("0.0").apply { roundingMode = RoundingMode.HALF_UP }

// Instants are formatted without fractional seconds
internal val checkInTimestampFormatter = DateTimeFormatterBuilder()
    .parseCaseInsensitive()
    .appendInstant(0)
    .toFormatter()
    .withResolverStyle(ResolverStyle.STRICT)
