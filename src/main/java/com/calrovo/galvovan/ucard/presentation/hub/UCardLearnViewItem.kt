/*
 * Turns a Learn value into a list item. bindContent copies its title and accessibility text onto
 * the row, sends taps to the content's handler, and sets the indicator icon.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardLearnBinding

class UCardLearnViewItem(override val content: Learn) : Item<ItemUCardLearnBinding> {
  /**
   * The id is derived from content.hashCode(), so two rows whose content hashes alike get the same
   * id.
   */
  override val id: Int = content.hashCode()
  override val viewBindingProvider: ViewBindingProvider<ItemUCardLearnBinding> =
      UCardLearnBindingProvider()

  override fun ItemUCardLearnBinding.bindContent() {
    title.text = content.title
    title.contentDescription = content.contentDescription
    // A new listener replaces the old one on each bind, so a reused row calls the current content.
    root.setOnClickListener { content.itemClicked() }
    // With a null icon the indicator is cleared.
    imageIndicator.setImageDrawable(content.icon)
  }
}
