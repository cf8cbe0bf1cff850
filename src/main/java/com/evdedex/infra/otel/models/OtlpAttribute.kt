package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/** One key/value attribute of a span or resource. */
@Keep
data class OtlpAttribute(
    val key: String,
    val value: OtlpValueData
)
