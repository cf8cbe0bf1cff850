package com.calrovo.galvovan.network.model

/**
 * Response carrying the backend [blocking] state and the [flags] object enabling or
 * disabling individual features.
 */
data class FlagsResponse(
    val blocking: BlockingType,
    val flags: FeatureFlags
)
