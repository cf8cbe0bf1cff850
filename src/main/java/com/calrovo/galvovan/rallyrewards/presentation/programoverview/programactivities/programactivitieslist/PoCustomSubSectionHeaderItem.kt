/*
 * Turns a CustomSubSectionHeaderContent into a sub-section header row: the provider inflates the
 * binding, and then bindContent sets the title, marks it as an accessibility heading, and fills in
 * the description only when there is one.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemPoCustomSubSectionHeaderBinding

class PoCustomSubSectionHeaderItem(
    override val content: CustomSubSectionHeaderContent,
) : Item<ItemPoCustomSubSectionHeaderBinding> {
    /**
     * The id is the data-class content, so the item's identity depends on both title and
     * description.
     */
    override val id: CustomSubSectionHeaderContent = content

    override val viewBindingProvider =
        object : ViewBindingProvider<ItemPoCustomSubSectionHeaderBinding> {
            override val viewBindingType = ItemPoCustomSubSectionHeaderBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ) =
                ItemPoCustomSubSectionHeaderBinding.inflate(layoutInflater, parent, attachToParent)
        }

    override fun ItemPoCustomSubSectionHeaderBinding.bindContent() {
        ipcsshTitle.setText(content.title)
        ipcsshTitle.setAccessibilityHeadingCompat(true)
        ipcsshDescription.visibleOnlyIf(content.showDescription)
        // When description is null this skips setText and leaves the view's text as it was; in
        // that case showDescription is false, so visibleOnlyIf on the line above got false.
        content.description?.let {
            ipcsshDescription.setText(it)
        }
    }
}
