package com.calrovo.galvovan.rallyrewards.presentation.programoverview.feedback

/**
 * The feedback survey page to load.
 */
data class FeedbackContent(
    val url: String
)
