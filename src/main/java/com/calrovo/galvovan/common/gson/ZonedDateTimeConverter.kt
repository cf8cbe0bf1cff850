/*
 * Converts ZonedDateTime to and from JSON strings for Gson with the ISO zoned pattern. On output
 * it writes the offset and, when the zone is a region, a bracketed zone ID after it.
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
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class ZonedDateTimeConverter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

  companion object {
    private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
  }

  override fun serialize(time: ZonedDateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(time))

  /**
   * The bracketed zone ID is optional on input. A date-time ending in "+01:00" parses to a
   * fixed-offset value, while one ending in "+01:00[Europe/Paris]" keeps the region.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime =
    FORMATTER.parse(json.asString, ZonedDateTime::from)
}
