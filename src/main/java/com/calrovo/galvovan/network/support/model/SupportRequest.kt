/*
 * Wraps a list of SupportRequestData entries under one formdatawrapper field.
 */
package com.calrovo.galvovan.network.support.model

data class SupportRequest(
    val formdatawrapper: List<SupportRequestData>
)
