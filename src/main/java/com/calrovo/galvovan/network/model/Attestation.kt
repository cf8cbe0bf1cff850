/*
 * Holds an attestation prompt's text, labels, link and confirm flag; every field is nullable.
 */
package com.calrovo.galvovan.network.model

data class Attestation(
    val attestType: String?,
    val buttonLabel: String?,
    val confirmRequired: Boolean?,
    val confirmText: String?,
    val submissionLabel: String?,
    val externalUrl: String?,
    val agreement: String?,
)
