/*
 * Turns LocalDate values into ISO dates and back through one shared formatter, and
 * registerDateTimeAdapters binds it to LocalDate.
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
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Handles from:a date without time or offset, such as 2011-12-03.
 */
class LocalDateConverter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

  companion object {
    val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
  }

  /**
   * Writes year, month and day, such as "2011-12-03".
   */
  override fun serialize(value: LocalDate?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(value))

  /**
   * The formatter resolves strictly, so an impossible date such as "2011-02-30" and a one-digit
   * day such as "2011-12-3" both fail with DateTimeParseException.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate =
    FORMATTER.parse(json.asString, LocalDate::from)
}
