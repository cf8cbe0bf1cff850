package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/**
 * `OtlpResourceSpan` is a class that represents a collection of scope spans and a resource in OpenTelemetry.
 *
 * @property scopeSpans The list of scope spans.
 * @property resource The OTLP resource that describes the entity for which telemetry is being captured.
 */
@Keep
data class OtlpResourceSpan(
    val scopeSpans: List<OtlpScopeSpan>,
    val resource: OtlpResource
)
