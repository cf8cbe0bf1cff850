/*
 * Renders one slider entry. The binding is inflated through the provider, then bindContent loads
 * the image with Glide and copies the title, description and button label from the content.
 * Clicking the button passes the content's reward type to the callback supplied by the caller.
 */
package com.calrovo.galvovan.choicerewards.presentation.foryou

import com.bumptech.glide.Glide
import com.calrovo.galvovan.choicerewards.presentation.R
import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceForYouSliderBinding
import com.calrovo.galvovan.choicerewards.presentation.model.ChoiceRewardType
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

internal class ForYouSliderViewItem(
  override val content: ForYouSliderContent,
  private val onItemClicked: (type: ChoiceRewardType) -> Unit
) : Item<ItemChoiceForYouSliderBinding> {

  /**
   * The reward type doubles as the item id, so two entries with the same type share one id.
   */
  override val id: ChoiceRewardType = content.type

  override val viewBindingProvider =
    ViewBindingProvider(ItemChoiceForYouSliderBinding::inflate)

  override fun ItemChoiceForYouSliderBinding.bindContent() {
    Glide.with(root)
      .load(content.imageUrl)
      .placeholder(R.drawable.ic_empty_state_rewards)
      .fitCenter()
      .into(forYouSliderImageView)

    forYouTitleTextView.text = content.title
    forYouDescTextView.text = content.desc
    forYouCtaButton.text = content.ctaLabel
    forYouCtaButton.setOnClickListener { onItemClicked(content.type) }
  }
}
