/*
 * Pairs a non-null message body with a non-null list of recipient strings.
 */
package com.calrovo.galvovan.network.user.model

data class PostMessage(
    val body: String,
    val recipients: List<String>,
)
