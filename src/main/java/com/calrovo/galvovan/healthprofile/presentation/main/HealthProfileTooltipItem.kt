/*
 * Renders one tooltip entry in a list. The item holds its tooltip content and uses that content as
 * its id. It binds the title and body into the tooltip view binding that its provider inflates.
 * The body is parsed as HTML and made link-clickable.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.text.Html
import android.text.method.LinkMovementMethod

import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.presentation.databinding.HealthProfileItemTooltipBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

internal data class HealthProfileTooltipItem(
    override val content: HealthProfileToolTipItemContent,
) : Item<HealthProfileItemTooltipBinding> {
    /**
     * The id is the content object itself, so items with equal content have equal ids.
     */
    override val id: Any = content

    override val viewBindingProvider: ViewBindingProvider<HealthProfileItemTooltipBinding> =
        HealthProfileTooltipItemViewBindingProvider()

    override fun HealthProfileItemTooltipBinding.bindContent() {
        // The title view is hidden when the title is null or empty, and shown otherwise.
        healthProfileTooltipTitle.visibleOnlyIf(!content.title.isNullOrEmpty())
        healthProfileTooltipTitle.text = content.title
        healthProfileTooltipBody.text = content.body
        healthProfileTooltipBody.text = Html.fromHtml(content.body)
        // LinkMovementMethod lets link spans in the parsed HTML body respond to taps.
        healthProfileTooltipBody.movementMethod = LinkMovementMethod.getInstance()
    }
}
