/*
 * Turns LocalDateTime values into ISO local date-time strings and back through one shared
 * formatter, and registerDateTimeAdapters binds it to LocalDateTime.
 */
package com.calrovo.galvovan.common.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Handles from:a date and time without offset, such as 2011-12-03T10:15:30.
 */
class CustomLocalDateTimeConverter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

  companion object {
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME
  }

  /**
   * Seconds are always written and the fraction only when non-zero, so noon gives
   * "2011-12-03T12:00:00" and half a second later gives "2011-12-03T12:00:00.5".
   */
  override fun serialize(value: LocalDateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(value))

  /**
   * Malformed text raises DateTimeParseException.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime =
    FORMATTER.parse(json.asString, LocalDateTime::from)
}
