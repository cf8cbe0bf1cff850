package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/**
 * `OtlpSpan` is a class that represents a span in OpenTelemetry.
 *
 * @property name The name of the span.
 * @property startTimeUnixNano The start time of the span in nanoseconds since Unix epoch.
 * @property kind The kind of the span (e.g., client, server, internal).
 * @property spanId The ID of the span.
 * @property traceId The ID of the trace to which the span belongs.
 * @property endTimeUnixNano The end time of the span in nanoseconds since Unix epoch, if the span has ended if null span remains open.
 * @property parentSpanId The ID of the parent span, if the span has a parent, if null, this span is the root span.
 * @property attributes The list of attributes associated with the span.
 */
@Keep
data class OtlpSpan(
    val name: String,
    val startTimeUnixNano: Long,
    val kind: Int,
    val spanId: String,
    val traceId: String,
    val endTimeUnixNano: Long?,
    val parentSpanId: String?,
    val attributes: List<OtlpAttribute>
)
