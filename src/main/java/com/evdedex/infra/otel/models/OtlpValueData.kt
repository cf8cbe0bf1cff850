package com.evdedex.infra.otel.models

import androidx.annotation.Keep

/**
 * `OtlpValueData` is a sealed class that represents the value data of an attribute in OpenTelemetry.
 * It has two subclasses: `StringValue` and `LongValue`.
 */
@Keep
sealed class OtlpValueData {

    /**
     * `StringValue` is a class that represents a string value data.
     *
     * @property stringValue The string value.
     */
    data class StringValue(val stringValue: String) : OtlpValueData()

    /**
     * `LongValue` is a class that represents a long value data.
     *
     * @property longValue The long value.
     */
    data class LongValue(val longValue: Long) : OtlpValueData()
}
