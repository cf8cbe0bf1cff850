/*
 * Pairs a visible countdown text with the text read aloud for it.
 */
package com.calrovo.galvovan.common.ui.util

data class DurationTillFutureDate(
   val duration: String,
   val durationContentDescription: String
)
