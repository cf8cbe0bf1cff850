package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/** The instrumentation scope a batch of spans comes from. */
@Keep
data class OtlpScope(
    val name: String,
    val version: String
)
