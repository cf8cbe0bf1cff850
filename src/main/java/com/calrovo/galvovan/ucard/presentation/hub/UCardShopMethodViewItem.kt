/*
 * Turns a ShopMethodContent into a list item. bindContent fills the title, description and icon,
 * and sends taps on the root view to the content's itemClicked callback.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardShoppingBinding

class UCardShopMethodViewItem(override val content: ShopMethodContent) :
  Item<ItemUCardShoppingBinding> {
  /**
   * The id is derived from content.hashCode(), so rows whose content hashes alike share an id.
   */
  override val id: Int = content.hashCode()
  override val viewBindingProvider: ViewBindingProvider<ItemUCardShoppingBinding> =
    UCardShopMethodBindingProvider()

  override fun ItemUCardShoppingBinding.bindContent() {
    title.text = content.title
    description.text = content.description
    icon.setImageDrawable(content.icon)

    // Each bind sets a new listener, so a recycled row calls the newest content's callback.
    ucardShoppingItemRootView.setOnClickListener {
      content.itemClicked.invoke()
    }
  }
}
