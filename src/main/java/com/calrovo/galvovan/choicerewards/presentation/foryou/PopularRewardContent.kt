/*
 * Holds a popular reward's id, display texts, image URL and price range.
 */
package com.calrovo.galvovan.choicerewards.presentation.foryou

internal data class PopularRewardContent(
  val id: String,
  val title: String,
  val categoryLabel: String,
  val imageUrl: String,
  val priceRange: String,
  val priceRangeContentDescription: String
)
