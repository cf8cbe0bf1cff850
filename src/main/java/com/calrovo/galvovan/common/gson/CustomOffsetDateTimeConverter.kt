/*
 * Converts OffsetDateTime values to and from JSON strings for Gson. It writes ISO offset
 * date-times and reads either offset date-times or plain dates. Reading is lenient: blank input
 * yields null, a full timestamp is taken as an instant, and a bare date becomes midnight in the
 * system default zone. Every parsed value is then re-expressed at the system default zone's
 * offset.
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
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class CustomOffsetDateTimeConverter : JsonSerializer<OffsetDateTime>, JsonDeserializer<OffsetDateTime> {

  companion object {
    // Plain local dates that the offset formatter rejects are parsed with FORMATTER_LOCAL_DATE
    private val FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    private val FORMATTER_LOCAL_DATE: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
  }

  override fun serialize(time: OffsetDateTime?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
    JsonPrimitive(FORMATTER.format(time))

  /**
   * Both branches reduce the text to an Instant, so only the moment survives. A string matching
   * neither format throws the local-date parser's exception.
   */
  @Throws(JsonParseException::class)
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): OffsetDateTime? {
    json.asString.let { jsonDate ->
      if (jsonDate.isNullOrBlank()) return null
      val millis: Instant =
        try {
          Instant.from(FORMATTER.parse(jsonDate, Instant::from))
        } catch (ex: Exception) {
          Instant.from(
            FORMATTER_LOCAL_DATE.parse(jsonDate, LocalDate::from)
              .atStartOfDay(ZoneId.systemDefault())
              .toOffsetDateTime()
          )
        }
      // The offset written in the text is not kept. With the system zone at UTC, a time of
      // 10:00+02:00 comes back as 08:00Z, the same instant at a different offset.
      return OffsetDateTime.ofInstant(millis, ZoneId.systemDefault())
    }
  }
}
