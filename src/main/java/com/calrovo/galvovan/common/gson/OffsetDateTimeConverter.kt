/*
 * Converts OffsetDateTime to and from JSON strings for Gson with the ISO offset date-time pattern.
 * The offset in the text is kept as written rather than shifted to another zone.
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
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

class OffsetDateTimeConverter : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {

  companion object {
    private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
  }

  override fun serialize(time: OffsetDateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(time))

  /**
   * Unlike CustomOffsetDateTimeConverter, a blank string or a bare date is not accepted here, and
   * parsing it throws.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetDateTime =
    FORMATTER.parse(
      json.asString,
      OffsetDateTime::from
    )
}
