/*
 * Bundles a visibility flag with the slider and popular-reward item lists.
 */
package com.calrovo.galvovan.choicerewards.presentation.foryou

import com.calrovo.galvovan.items.Item

internal data class ForYouLandingContent(
  val isVisible: Boolean,
  val sliderItems: List<Item<*>>,
  val popularRewardItems: List<Item<*>>
)
