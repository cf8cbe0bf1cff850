/*
 * Registers a Gson type adapter for each of seven java.time types, so those types go through the
 * matching converter. It returns the same builder through apply, so the call can be chained with
 * other builder settings before create().
 */
package com.calrovo.galvovan.common.ext

import com.google.gson.GsonBuilder
import com.calrovo.galvovan.common.gson.CustomLocalDateTimeConverter
import com.calrovo.galvovan.common.gson.CustomOffsetDateTimeConverter
import com.calrovo.galvovan.common.gson.InstantConverter
import com.calrovo.galvovan.common.gson.LocalDateConverter
import com.calrovo.galvovan.common.gson.LocalTimeConverter
import com.calrovo.galvovan.common.gson.OffsetTimeConverter
import com.calrovo.galvovan.common.gson.ZonedDateTimeConverter

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.time.ZonedDateTime

/**
 * Registers all of Gson's adapters used to serialize [java.time] objects.
 */
fun GsonBuilder.registerDateTimeAdapters() = apply {
    // Each registration is keyed by the exact class passed in, so each java.time type gets exactly
    // one converter here.
    registerTypeAdapter(Instant::class.java, InstantConverter())
    registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
    // LocalDateTime and OffsetDateTime use the Custom-prefixed converters, while the other five
    // types use the plainly named ones.
    registerTypeAdapter(LocalDateTime::class.java, CustomLocalDateTimeConverter())
    registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
    registerTypeAdapter(OffsetDateTime::class.java, CustomOffsetDateTimeConverter())
    registerTypeAdapter(OffsetTime::class.java, OffsetTimeConverter())
    registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
}
