/*
 * Renders a footer row whose see more control appears only when the view model reports more than
 * three recommendations, and a tap on that control calls the view model's showMoreList. Visibility
 * is read from the view model each time the row binds.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthFactorFooterBinding
import com.calrovo.galvovan.healthprofile.presentation.main.HealthFactorDetailViewModel
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthFactorFooterViewHolder(
    override val content: String,
    private val viewModel: HealthFactorDetailViewModel
) : Item<ViewHealthFactorFooterBinding> {

    /**
     * The class object itself serves as the id, shared by every instance.
     */
    override val id: Class<HealthFactorFooterViewHolder> = HealthFactorFooterViewHolder::class.java

    override fun ViewHealthFactorFooterBinding.bindContent() {
        // The test is strictly greater than three: a size of 3 hides the control and a size of 4
        // shows it.
        healthfactorseemore.visibility = if (viewModel.getRecommendationListSize() > 3) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Each bind sets a fresh listener on the control, replacing any earlier one.
        healthfactorseemore.setOnClickListener {
            viewModel.showMoreList()
        }
    }

    override val viewBindingProvider: ViewBindingProvider<ViewHealthFactorFooterBinding> =
        object : ViewBindingProvider<ViewHealthFactorFooterBinding> {
            override val viewBindingType: Class<ViewHealthFactorFooterBinding> = ViewHealthFactorFooterBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewHealthFactorFooterBinding = ViewHealthFactorFooterBinding.inflate(layoutInflater, parent, attachToParent)
        }
}
