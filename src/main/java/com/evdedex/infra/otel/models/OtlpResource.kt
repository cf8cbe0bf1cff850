package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/** The entity (app, device, SDK) the exported spans describe. */
@Keep
data class OtlpResource(
    val attributes: List<OtlpAttribute>
)
