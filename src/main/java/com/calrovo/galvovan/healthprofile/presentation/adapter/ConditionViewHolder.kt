/*
 * Shows one row summarizing health profile conditions: a pluralized count of its condition list,
 * and a tap on its section that reports an event through the view model and opens a dialog listing
 * the same conditions.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.healthprofile.interactor.model.HealthProfileCondition
import com.calrovo.galvovan.healthprofile.presentation.R
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewConditionItemBinding
import com.calrovo.galvovan.healthprofile.presentation.main.ConditionsDetailDialog
import com.calrovo.galvovan.healthprofile.presentation.main.HealthProfileViewModel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class ConditionViewHolder(
    override val content: List<HealthProfileCondition>,
    private val viewModel: HealthProfileViewModel
) : Item<ViewConditionItemBinding> {

    /**
     * Every instance reports the same id, which is the class object itself.
     */
    override val id: Any = ConditionViewHolder::class.java

    override fun ViewConditionItemBinding.bindContent() {
        val quanity = content.size
        // The count is passed twice: once to pick the plural form and once as the format argument.
        conditionNumber.text = root.resources.getQuantityString(R.plurals.number_of_conditions, quanity, quanity)

        conditionSection.setOnClickListener {
            // The event label is the localized conditions title.
            viewModel.amplitudeHealthFactorDetail(root.resources.getString(R.string.conditions_title))
            // Each tap builds a new dialog from the list captured at construction.
            ConditionsDetailDialog(root.context, content).show()
        }
    }

    override val viewBindingProvider: ViewBindingProvider<ViewConditionItemBinding> =
        object : ViewBindingProvider<ViewConditionItemBinding> {
            override val viewBindingType: Class<ViewConditionItemBinding> = ViewConditionItemBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewConditionItemBinding = ViewConditionItemBinding.inflate(layoutInflater, parent, attachToParent)
        }
}
