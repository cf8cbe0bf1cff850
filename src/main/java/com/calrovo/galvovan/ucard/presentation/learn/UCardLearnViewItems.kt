/*
 * List item that lays out a LearnViewItemContent as a section: up to four heading lines, a body, a
 * call-to-action button and a divider. Each text view is hidden when its string is empty, and the
 * button and divider follow boolean flags. Every part is set on each bind, so a recycled view
 * never keeps a part from an earlier item. The button's compound drawables are cached in its tag
 * on first bind, so they can be cleared and later restored.
 */
package com.calrovo.galvovan.ucard.presentation.learn

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.setVisibleElseGone
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardLearnSectionBinding

class UCardLearnViewItems(
    override val content: LearnViewItemContent,
) : Item<ItemUCardLearnSectionBinding> {
    override val viewBindingProvider: ViewBindingProvider<ItemUCardLearnSectionBinding> =
        object : ViewBindingProvider<ItemUCardLearnSectionBinding> {
            override val viewBindingType: Class<ItemUCardLearnSectionBinding> = ItemUCardLearnSectionBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ItemUCardLearnSectionBinding =
                ItemUCardLearnSectionBinding.inflate(layoutInflater, parent, attachToParent)
        }
    override val id: Int = content.hashCode()
    override fun ItemUCardLearnSectionBinding.bindContent() {
        // Each heading is marked as an accessibility heading and shown only when its text is
        // non-empty; for example, an empty question leaves title1 gone while a non-empty header
        // still shows title2.
        title1.text = content.question
        title1.setAccessibilityHeadingCompat(true)
        title1.setVisibleElseGone(content.question.isNotEmpty())

        title2.text = content.header
        title2.setAccessibilityHeadingCompat(true)
        title2.setVisibleElseGone(content.header.isNotEmpty())

        title3.text = content.titleHeader
        title3.setAccessibilityHeadingCompat(true)
        title3.setVisibleElseGone(content.titleHeader.isNotEmpty())

        title4.text = content.title
        title4.setAccessibilityHeadingCompat(true)
        title4.setVisibleElseGone(content.title.isNotEmpty())

        body.text = content.description
        body.setVisibleElseGone(content.description.isNotEmpty())

        ctaButton.text = content.ctaLabel
        ctaButton.setVisibleElseGone(content.showCta)
        // The listener is set even when the button is hidden; a gone button receives no taps.
        ctaButton.setOnClickListener {
            content.ctaAction.invoke()
        }
        // Without an external link-out, all four compound drawables are cleared; otherwise the
        // button shows the drawables it was inflated with.
        val arrowDrawables = (ctaButton.tag as? Array<*>)
            ?: ctaButton.compoundDrawablesRelative.also { ctaButton.tag = it }
        // The first bind stores the button's original compound drawables in its tag, and later
        // binds reuse that array. This lets a view recycled from an item with showArrow false
        // still restore the drawables.
        if (!content.showArrow) {
            ctaButton.setCompoundDrawablesRelative(null, null, null, null)
        } else {
            // The array is in start, top, end, bottom order, the same order the setter takes, and
            // each entry may be null.
            ctaButton.setCompoundDrawablesRelative(
                arrowDrawables[0] as Drawable?,
                arrowDrawables[1] as Drawable?,
                arrowDrawables[2] as Drawable?,
                arrowDrawables[3] as Drawable?,
            )
        }

        dividerLine.setVisibleElseGone(content.showDividerLine)
    }
}
