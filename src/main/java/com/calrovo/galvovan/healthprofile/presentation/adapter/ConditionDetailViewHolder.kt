/*
 * Shows one health profile condition as a list Item. The name comes from the condition's title,
 * while the status icon and status text are fixed to the completed icon and the active string for
 * every condition; the bottom view shows only when showBottom is true.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import com.calrovo.galvovan.common.ui.ext.visibleOnlyIf
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewConditionDetailBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class ConditionDetailViewHolder(
    override val content: HealthProfileCondition,
    private val showBottom: Boolean
) : Item<ViewConditionDetailBinding> {

    /**
     * Every instance shares the class object as its id.
     */
    override val id: Class<ConditionDetailViewHolder> = ConditionDetailViewHolder::class.java

    override val viewBindingProvider: ViewBindingProvider<ViewConditionDetailBinding> =
        ViewBindingProvider { layoutInflater, parent, attachToParent ->
            ViewConditionDetailBinding.inflate(
                layoutInflater,
                parent,
                attachToParent
            )
        }

    override fun ViewConditionDetailBinding.bindContent() {
        val binding = this
        binding.conditionName.text = content.title
        binding.conditionStatusIcon.setImageResource(R.drawable.ic_status_completed)
        binding.conditionDetailStatus.text =
            binding.root.resources.getString(R.string.condition_detail_status_active)
        // showBottom comes from the constructor, not from the condition, so the caller decides for
        // each item whether the bottom view appears.
        binding.conditionDetailBottomView.visibleOnlyIf(showBottom)
    }
}
