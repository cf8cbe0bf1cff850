/*
 * Shows one enrollment step as a list item. The StepContent serves as both content and id, and
 * bindContent loads the icon through Glide and sets the HTML-parsed label and description.
 */
package com.calrovo.galvovan.rallyrewards.presentation.programoverview.enrollment

import com.bumptech.glide.Glide
import com.calrovo.galvovan.common.ui.util.fromHtml
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemEnrollmentStepBinding

class EnrollmentStepItem(override val content: StepContent):
  Item<ItemEnrollmentStepBinding> {
  /**
   * StepContent is a data class, so two steps with equal fields get equal ids.
   */
  override val id: StepContent = content
  override val viewBindingProvider: ViewBindingProvider<ItemEnrollmentStepBinding> =
    ViewBindingProvider { inflater, viewGroup, attachToRoot ->
      ItemEnrollmentStepBinding.inflate(inflater, viewGroup, attachToRoot)
    }

  override fun ItemEnrollmentStepBinding.bindContent() {
    Glide.with(root)
      .load(content.icon)
      .into(stepIcon)
    stepLabel.text = fromHtml(content.label)
    stepDescription.text = fromHtml(content.description).trimEnd()
  }
}
