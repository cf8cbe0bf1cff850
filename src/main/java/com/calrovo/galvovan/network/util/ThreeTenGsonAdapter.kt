/*
 * Registers ThreeTen backport date-time types with a Gson builder, one helper per type. Each
 * helper calls registerTypeAdapter and returns the builder it was given, so the calls can be
 * chained. A type is handled only if its helper runs before the builder creates Gson. Most types
 * use the threetengson library converters, but LocalDateTime uses CustomLocalDateTimeConverter
 * instead.
 */
package com.calrovo.galvovan.network.util

import com.google.gson.GsonBuilder
import org.aaronhe.threetengson.InstantConverter
import org.aaronhe.threetengson.LocalDateConverter
import org.aaronhe.threetengson.LocalTimeConverter
import org.aaronhe.threetengson.OffsetDateTimeConverter
import org.aaronhe.threetengson.OffsetTimeConverter
import org.aaronhe.threetengson.ZonedDateTimeConverter
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.OffsetTime
import org.threeten.bp.ZonedDateTime

object ThreeTenGsonAdapter {

    fun registerInstant(gsonBuilder: GsonBuilder): GsonBuilder {
        return gsonBuilder.registerTypeAdapter(Instant::class.java, InstantConverter())
    }

    fun registerLocalDate(gsonBuilder: GsonBuilder): GsonBuilder {
            return gsonBuilder.registerTypeAdapter(LocalDate::class.java, LocalDateConverter())
    }

    /**
     * CustomLocalDateTimeConverter writes values as ISO instants in the system zone. It also
     * accepts strings carrying a +hhmm offset.
     */
    fun registerLocalDateTime(gsonBuilder: GsonBuilder): GsonBuilder {
        return gsonBuilder.registerTypeAdapter(LocalDateTime::class.java, CustomLocalDateTimeConverter())
    }

    fun registerLocalTime(gsonBuilder: GsonBuilder): GsonBuilder {
        return gsonBuilder.registerTypeAdapter(LocalTime::class.java, LocalTimeConverter())
    }

    fun registerOffsetDateTime(gsonBuilder: GsonBuilder): GsonBuilder {
        return gsonBuilder.registerTypeAdapter(OffsetDateTime::class.java, OffsetDateTimeConverter())
    }

    fun registerOffsetTime(gsonBuilder: GsonBuilder): GsonBuilder {
        return gsonBuilder.registerTypeAdapter(OffsetTime::class.java, OffsetTimeConverter())
    }

    /**
     * Like the other helpers, it changes the passed builder and returns that same builder, not a
     * copy.
     */
    fun registerZonedDateTime(gsonBuilder: GsonBuilder): GsonBuilder {
        return gsonBuilder.registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeConverter())
    }
}
