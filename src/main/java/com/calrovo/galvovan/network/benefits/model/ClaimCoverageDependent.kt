/*
 * Holds two sequence numbers as strings, either of which may be null.
 */
package com.calrovo.galvovan.network.benefits.model

data class ClaimCoverageDependent(
    val sequenceNumber: String?,
    val dentalSequenceNumber: String?
)
