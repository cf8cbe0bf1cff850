package com.evdedex.infra.otel

import com.evdedex.infra.otel.models.OtlpResource
import com.evdedex.infra.otel.models.OtlpResourceSpan
import com.evdedex.infra.otel.models.OtlpScope
import com.evdedex.infra.otel.models.OtlpScopeSpan
import com.evdedex.infra.otel.models.OtlpSpan
import com.evdedex.infra.otel.models.OtlpTraceSpan
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * OtelUtils is an object that contains utility functions for OpenTelemetry related operations.
 */
object OtelUtils {

    /**
     * Generates a random trace ID.
     * @return A 32-character hexadecimal string representing a trace ID.
     */
    fun generateTraceId(): String {
        return generateRandomHexString(32)
    }

    /**
     * Generates a random span ID.
     * @return A 16-character hexadecimal string representing a span ID.
     */
    fun generateSpanId(): String {
        return generateRandomHexString(16)
    }

    /**
     * Generates a random hexadecimal string of a given length.
     * @param length The desired length of the random hexadecimal string.
     * @return A random hexadecimal string of the specified length.
     */
    private fun generateRandomHexString(length: Int): String {
        // Each byte yields two hex characters, so half the length is drawn: 32 gives 16 bytes. An
        // odd length loses its last character.
        val bytes = ByteArray(length / 2)
        Random().nextBytes(bytes)
        // The %02x pattern pads to two digits and prints negative bytes unsigned, so 10 becomes
        // "0a" and -1 becomes "ff".
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Get current time in nanoseconds.
     * @return Current time in nanoseconds.
     */
    fun getNanoTime(): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // Precision is only milliseconds: 1,500 ms becomes 1,500,000,000 ns, so the last six
        // digits are always zero.
        return TimeUnit.MILLISECONDS.toNanos(currentTimeMillis)
    }

    /**
     * Extracts the sampling percentage from the domain string.
     * @param domain The domain string containing the sampling percentage.
     * @return The sampling percentage extracted from the domain string, or 0 if it's not found.
     */
    fun extractSamplingFromDomain(domain: String): Int {
        val regex = """/(\d{1,3})""".toRegex()
        val matchResult = regex.find(domain)
        // Only the first slash followed by digits counts, capped at three digits: "/25" gives 25,
        // while "/0", "/250" and "/1234" (read as 123) give 0.
        return matchResult?.groupValues?.getOrNull(1)?.toIntOrNull()?.takeIf { it in 1..100 } ?: 0
    }

    /**
     * Extracts the domain from a URL.
     * @param url The URL from which to extract the domain.
     * @return The domain extracted from the URL, or an empty string if it's not found.
     */
    fun extractDomain(url: String): String {
        val domainRegex = """(https?://)?([^/]+)""".toRegex()
        val matchResult = domainRegex.find(url)
        System.currentTimeMillis()
        return matchResult?.groupValues?.getOrNull(2) ?: ""
    }

    /**
     * Creates an OTLP trace span.
     * @param resource The OTLP resource.
     * @param sortedSpans A list of sorted OTLP spans.
     * @return An OTLP trace span.
     */
    fun createTrace(
        resource: OtlpResource,
        sortedSpans: List<OtlpSpan>
    ): OtlpTraceSpan {
        val scope = OtlpScope(
            name = "android.mobile.traces",
            version = "1.0.0",
        )

        val scopeSpans = listOf(OtlpScopeSpan(scope, sortedSpans))
        val resourceSpans = OtlpResourceSpan(
            resource = resource,
            scopeSpans = scopeSpans
        )

        return OtlpTraceSpan(listOf(resourceSpans))
    }

}
