/*
 * Shows the empty-result message row in gym search, with its id taken from the message content.
 * Binding enables accessible clickable-span support on the message. It then passes the message
 * resource text and the faq_link key to addClickableWebLinkSpan, with the supplied callback as the
 * click action.
 */
package com.calrovo.galvovan.gymcheckin.presentation

import androidx.core.view.ViewCompat
import com.calrovo.galvovan.common.ui.span.addClickableWebLinkSpan
import com.calrovo.galvovan.gymcheckin.presentation.databinding.ItemNoGymSearchResultsBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

data class NoGymSearchResultsItem(
    override val content: GymSearchItemContent.NoResults,
    private val onFaqClick: () -> Unit
) : Item<ItemNoGymSearchResultsBinding> {
    override val id = content

    override val viewBindingProvider: ViewBindingProvider<ItemNoGymSearchResultsBinding> =
        NoGymSearchResultsViewBindingProvider()

    override fun ItemNoGymSearchResultsBinding.bindContent() {
        ViewCompat.enableAccessibleClickableSpanSupport(message)
        message.addClickableWebLinkSpan(root.resources.getText(content.errorMessageRes), "faq_link") {
            onFaqClick()
        }
    }
}
