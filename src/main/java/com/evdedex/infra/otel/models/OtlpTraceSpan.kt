package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/**
 * `OtlpTraceSpan` is a class that represents a collection of resource spans in OpenTelemetry.
 *
 * @property resourceSpans The list of resource spans.
 */
@Keep
data class OtlpTraceSpan(private val resourceSpans: List<OtlpResourceSpan>)
