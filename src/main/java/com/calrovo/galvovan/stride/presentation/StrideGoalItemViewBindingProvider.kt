/*
 * Inflates the goal row layout for StrideGoalItem. viewBindingType names the binding class, and
 * invoke passes the inflater, the parent and attachToParent straight to the binding's inflate.
 */
package com.calrovo.galvovan.stride.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.stride.presentation.databinding.ViewDailyStepGoalRowBinding

internal class StrideGoalItemViewBindingProvider : ViewBindingProvider<ViewDailyStepGoalRowBinding> {
    override val viewBindingType: Class<ViewDailyStepGoalRowBinding> = ViewDailyStepGoalRowBinding::class.java

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) =
        ViewDailyStepGoalRowBinding.inflate(
            layoutInflater,
            parent,
            attachToParent,
        )
}
