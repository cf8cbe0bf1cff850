package com.calrovo.galvovan.network.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * Values are written as UTC instants and read back in the system zone, so they round-trip
 * unchanged while the zone stays the same.
 */
class CustomLocalDateTimeConverter : JsonSerializer<LocalDateTime>, JsonDeserializer<LocalDateTime> {

  /**
   * ISO_INSTANT always writes UTC with a trailing Z: 12:00 local in a UTC+2 zone becomes
   * 10:00:00Z.
   */
  private val dateTimeFormatter = DateTimeFormatter.ISO_INSTANT

  // Deserializer for date strings that have offset information
  private val dateTimeWithOffsetDeserializer = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")

  /**
   * atZone uses the earlier offset for overlapping local times and shifts times inside a gap
   * forward.
   */
  override fun serialize(src: LocalDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonPrimitive {
    // Place the LocalDateTime in the system zone and format it as an ISO instant
    return JsonPrimitive(src.atZone(ZoneId.systemDefault()).format(dateTimeFormatter))
  }

  /**
   * json.asString throws unless the element is a single primitive value.
   */
  override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDateTime {
    // Parse a formatted String back into an Instant instance
    val jsonAsString = json.asString
    // Only a '+' after the first character selects the offset parser; other input must be an
    // instant ending in Z.
    val instant: Instant

    // Check if this date string has a positive timezone offset in it (i.e. +0000)
    if (jsonAsString.indexOf('+') > 0) {
      // Parse the date with the offset-aware deserializer
      val date = synchronized(dateTimeWithOffsetDeserializer) { dateTimeWithOffsetDeserializer.parse(jsonAsString) }
      // The +hhmm offset is applied while parsing, so 12:00:00+0200 becomes the instant 10:00:00Z.
      instant = Instant.ofEpochMilli(date.time)
    } else {
      // otherwise parse the date as an ISO instant
      instant = Instant.from(dateTimeFormatter.parse(jsonAsString, Instant.FROM))
    }

    // The same system zone as serialize, so written and read values agree.
    return LocalDateTime.ofInstant(instant, ZoneId.systemDefault())
  }
}
