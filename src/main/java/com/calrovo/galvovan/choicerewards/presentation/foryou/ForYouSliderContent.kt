/*
 * Holds the reward type, texts and image URL that one slider item displays.
 */
package com.calrovo.galvovan.choicerewards.presentation.foryou

import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType

internal data class ForYouSliderContent(
  val type: ChoiceRewardType,
  val title: String,
  val desc: String,
  val ctaLabel: String,
  val imageUrl: String
)
