/*
 * Wraps a list of support form entries, serialized under the Kotlin property name.
 */
package com.calrovo.galvovan.network.model

data class SupportRequest(
    val formdatawrapper: List<SupportRequestData>
)
