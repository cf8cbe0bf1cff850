/*
 * Turns Instant values into ISO instant strings in UTC and back through one shared formatter, and
 * registerDateTimeAdapters binds it to Instant.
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
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * Handles from:an instant in UTC, such as 2011-12-03T10:15:30Z.
 */
class InstantConverter : JsonSerializer<Instant>, JsonDeserializer<Instant> {

  companion object {
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_INSTANT
  }

  /**
   * The value is always written in UTC with a trailing Z, so epoch second 0 gives
   * "1970-01-01T00:00:00Z".
   */
  override fun serialize(value: Instant?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(value))

  /**
   * Malformed text raises DateTimeParseException from the formatter.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Instant =
    FORMATTER.parse(json.asString, Instant::from)
}
