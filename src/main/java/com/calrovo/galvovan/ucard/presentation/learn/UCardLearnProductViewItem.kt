/*
 * List item that shows one string as a product name, inflating ItemUCardProductBinding through its
 * binding provider.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardProductBinding

class UCardLearnProductViewItem(
    override val content: String,
) : Item<ItemUCardProductBinding> {
    override val viewBindingProvider: ViewBindingProvider<ItemUCardProductBinding> =
        object : ViewBindingProvider<ItemUCardProductBinding> {
        override val viewBindingType: Class<ItemUCardProductBinding> = ItemUCardProductBinding::class.java

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean,
        ): ItemUCardProductBinding =
            ItemUCardProductBinding.inflate(layoutInflater, parent, attachToParent)
    }
    /**
     * The id comes from the text's hash, so two products with the same name get the same id.
     */
    override val id: Int = content.hashCode()
    override fun ItemUCardProductBinding.bindContent() {
        // The name is prefixed with a bullet character and a space.
        productName.text = "\u25CF $content"
    }
}
