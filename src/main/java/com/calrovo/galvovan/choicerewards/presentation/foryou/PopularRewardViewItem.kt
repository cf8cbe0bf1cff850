/*
 * Renders one popular reward card. bindContent loads the image with Glide, showing the empty-state
 * drawable as a placeholder until it arrives, then fills the title, category and price texts.
 * Clicking the button passes the reward's id to the callback.
 */
package com.calrovo.galvovan.choicerewards.presentation.foryou

import com.bumptech.glide.Glide
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoicePopularRewardBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

internal class PopularRewardViewItem(
  override val content: PopularRewardContent,
  private val onItemClicked: (rewardId: String) -> Unit
) : Item<ItemChoicePopularRewardBinding> {

  /**
   * The reward's own id is reused as the item id.
   */
  override val id: String = content.id

  override val viewBindingProvider =
    ViewBindingProvider(ItemChoicePopularRewardBinding::inflate)

  override fun ItemChoicePopularRewardBinding.bindContent() {
    Glide.with(root)
      .load(content.imageUrl)
      .placeholder(R.drawable.ic_empty_state_rewards)
      .fitCenter()
      .into(popularRewardImageView)

    popularRewardTitleTextView.text = content.title
    popularRewardCategoryTextView.text = content.categoryLabel
    popularRewardPriceTextView.text = content.priceRange
    // Gives the price its own content description, so accessibility services read the supplied
    // wording rather than the raw range text.
    popularRewardPriceTextView.contentDescription = content.priceRangeContentDescription
    popularRewardCtaButton.setOnClickListener { onItemClicked(content.id) }
  }
}
