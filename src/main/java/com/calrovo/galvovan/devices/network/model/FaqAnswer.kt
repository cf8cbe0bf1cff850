/*
 * Holds one FAQ answer's text with optional partner and tag lists, either of which may be null.
 */
package com.calrovo.galvovan.devices.network.model

data class FaqAnswer(
    val answer: String,
    val partners: List<String>?,
    val tags: List<String>?
)
