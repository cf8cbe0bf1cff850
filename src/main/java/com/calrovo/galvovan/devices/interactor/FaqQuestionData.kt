/*
 * Holds one FAQ question with its sort order, topic, optional config and data-type strings, and
 * its answers.
 */
package com.calrovo.galvovan.devices.interactor

data class FaqQuestionData(
    val order: Int,
    val topic: String,
    val configId: String?,
    val dataType: String?,
    val question: String,
    val answers: List<FaqAnswerData>
)
