/*
 * Binds a StrideInfoContent to the inflated info view: headers and texts go to the text views, and
 * each side's container gets its content description.
 */
package com.calrovo.galvovan.stride.presentation

import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.stride.presentation.databinding.ViewStrideInfoBinding

class StrideInfoItem(
    override val content: StrideInfoContent
) : Item<ViewStrideInfoBinding> {
    /**
     * The page doubles as the item id, so two contents with the same page share an id.
     */
    override val id: Int = content.page

    override val viewBindingProvider: ViewBindingProvider<ViewStrideInfoBinding> =
        StrideInfoViewBindingProvider()

    override fun ViewStrideInfoBinding.bindContent() {
        leftHeader.text = content.leftHeader
        leftText.text = content.leftText
        leftSide.contentDescription = content.leftContentDescription
        rightHeader.text = content.rightHeader
        rightText.text = content.rightText
        rightSide.contentDescription = content.rightContentDescription
    }
}
