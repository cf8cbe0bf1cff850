/*
 * Turns LocalTime values into ISO times and back through one shared formatter, and
 * registerDateTimeAdapters binds it to LocalTime.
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
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * Handles from:a time of day without date or offset, such as 10:15:30.
 */
class LocalTimeConverter : JsonSerializer<LocalTime>, JsonDeserializer<LocalTime> {

  companion object {
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME
  }

  /**
   * Seconds are always written and the fraction only when non-zero, so 10:15 gives "10:15:00".
   */
  override fun serialize(value: LocalTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(value))

  /**
   * Parsing accepts text without seconds, so "10:15" reads back as 10:15, while malformed text
   * raises DateTimeParseException.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalTime =
    FORMATTER.parse(json.asString, LocalTime::from)
}
