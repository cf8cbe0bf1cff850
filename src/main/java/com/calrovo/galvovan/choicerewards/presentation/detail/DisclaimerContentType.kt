/*
 * Models one disclaimer entry as a title and a description. The details variant holds a plain
 * string tagged with a DescriptionType, while the spannable variant holds CharSequence text whose
 * styling is already applied.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

sealed class DisclaimerContentType {
  abstract val title: String

  abstract val description: CharSequence

  data class DisclaimerDetailsContent(
        override val title: String,
        override val description: String,
        val type: DescriptionType
  ) : DisclaimerContentType()

  data class SpannableDisclaimerContent(
        override val title: String,
        override val description: CharSequence
  ) : DisclaimerContentType()
}
