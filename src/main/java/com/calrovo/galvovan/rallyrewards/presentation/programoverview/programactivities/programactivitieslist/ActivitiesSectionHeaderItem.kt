/*
 * Turns an ActivitiesSectionHeaderContent into a header row: the provider inflates the binding,
 * and then bindContent fills in the title and shows or hides the description.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.programactivities.programactivitieslist

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemActivitiesSectionHeaderBinding

class ActivitiesSectionHeaderItem(
    override val content: ActivitiesSectionHeaderContent,
) : Item<ItemActivitiesSectionHeaderBinding> {
    /**
     * The data-class content is the id, so two headers have equal ids only when both their title
     * and their description are equal.
     */
    override val id: ActivitiesSectionHeaderContent = content
    override val viewBindingProvider =
        object : ViewBindingProvider<ItemActivitiesSectionHeaderBinding> {
            override val viewBindingType = ItemActivitiesSectionHeaderBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ) = ItemActivitiesSectionHeaderBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ItemActivitiesSectionHeaderBinding.bindContent() {
        activitiesSectionHeaderTitle.setText(content.title)
        // Visibility depends only on whether description is null, so an empty string still leaves
        // the view shown.
        this.activitiesSectionHeaderDescription.visibleOnlyIf(content.isDescriptionVisible)
        activitiesSectionHeaderDescription.setText(content.description)
    }
}
