package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/**
 * `OtlpScopeSpan` is a class that represents a collection of spans within an OpenTelemetry scope.
 *
 * @property scope The OTLP scope within which the spans exist.
 * @property spans The list of spans within the scope.
 */
@Keep
data class OtlpScopeSpan(
    val scope: OtlpScope,
    val spans: List<OtlpSpan>
)
