package com.calrovo.galvovan.common.ui.properties

/**
 * The feedback survey page the host app configures; the feedback screen opens [url].
 */
data class IperceptionsFeedback(val url: String)
