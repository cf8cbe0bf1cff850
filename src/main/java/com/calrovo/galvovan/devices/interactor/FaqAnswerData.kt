/*
 * Holds one FAQ answer text, with optional lists of partners and tags.
 */
package com.calrovo.galvovan.devices.interactor

data class FaqAnswerData(
    val answer: String,
    val partners: List<String>?,
    val tags: List<String>?
)
