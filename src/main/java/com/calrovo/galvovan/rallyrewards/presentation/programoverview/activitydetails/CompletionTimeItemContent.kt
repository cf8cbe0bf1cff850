/*
 * Inline wrapper around the completed-time text, so two wrappers are equal exactly when their
 * strings are equal.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.activitydetails

@JvmInline
value class CompletionTimeItemContent(val completedTimeText: String)
