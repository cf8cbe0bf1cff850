/*
 * Holds optional metadata for a record. Every field is nullable and defaults to null, so callers
 * pass only the fields they know, by name.
 */
package com.calrovo.galvovan.healthconnect.bundle

import java.time.Instant

data class MetaData(
    val deviceManufacturer: String? = null,
    val deviceModel: String? = null,
    val deviceType: Int? = null,
    val clientRecordId: String? = null,
    val clientRecordVersion: Long? = null,
    val dataOriginPackageName: String? = null,
    val id: String? = null,
    val lastModifiedTime: Instant? = null,
    val recordingMethod: Int? = null,
)
