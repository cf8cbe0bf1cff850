/*
 * Converts OffsetTime, a time of day with a UTC offset and no date, to and from JSON strings for
 * Gson using the ISO offset time pattern.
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
import java.time.OffsetTime
import java.time.format.DateTimeFormatter

class OffsetTimeConverter : JsonSerializer<OffsetTime>, JsonDeserializer<OffsetTime> {

  companion object {
    private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_TIME
  }

  override fun serialize(time: OffsetTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(time))

  /**
   * Text such as "10:15:30+01:00" parses, while a time without an offset or with a date in front
   * of it is rejected.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetTime =
    FORMATTER.parse(json.asString, OffsetTime::from)
}
