/*
 * Holds one FAQ question with its topic, integer order and answers; configId and dataType may be
 * null.
 */
package com.calrovo.galvovan.devices.network.model

data class FaqQuestionResponse(
    val order: Int,
    val topic: String,
    val configId: String?,
    val dataType: String?,
    val question: String,
    val answers: List<FaqAnswer>
)
