/*
 * Defines a list item that shows the title from a HeaderContent as an accessibility heading. The
 * item's id is the content object itself. Its binding provider inflates the header layout, and
 * bindContent then fills in that layout.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.common.ui.ext.setAccessibilityHeadingCompat
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemEmployerRewardsHeaderBinding
import com.calrovo.galvovan.rallyrewards.presentation.programoverview.employerrewards.EmployerRewardsItemContent.HeaderContent

class HeaderItem(override val content: HeaderContent) :
    EmployerRewardsItem<ItemEmployerRewardsHeaderBinding> {
  /**
   * Because the content serves as the id, how ids compare depends on how HeaderContent defines
   * equals.
   */
  override val id: HeaderContent = content
  override val viewBindingProvider: ViewBindingProvider<ItemEmployerRewardsHeaderBinding> =
      object : ViewBindingProvider<ItemEmployerRewardsHeaderBinding> {
        override val viewBindingType: Class<ItemEmployerRewardsHeaderBinding> =
            ItemEmployerRewardsHeaderBinding::class.java

        // Passes all three arguments unchanged to the generated inflate method.
        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean,
        ): ItemEmployerRewardsHeaderBinding =
            ItemEmployerRewardsHeaderBinding.inflate(layoutInflater, parent, attachToParent)
      }

  override fun ItemEmployerRewardsHeaderBinding.bindContent() {
    pageTitle.setText(content.title)
    // Marking the title as a heading lets screen-reader users jump to it with heading navigation.
    pageTitle.setAccessibilityHeadingCompat(true)
  }
}
