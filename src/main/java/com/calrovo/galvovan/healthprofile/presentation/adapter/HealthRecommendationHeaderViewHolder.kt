/*
 * Supplies the list item for the health recommendation header. Its provider inflates
 * ViewHealthRecommendationHeaderBinding, and its id is the class object.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.healthprofile.interactor.model.HealthRecommendationHeader
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewHealthRecommendationHeaderBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

class HealthRecommendationHeaderViewHolder(
    override val content: HealthRecommendationHeader,
) : Item<ViewHealthRecommendationHeaderBinding> {

    /**
     * Every instance reports the same id value, the class object, so two headers cannot be told
     * apart by id.
     */
    override val id = HealthRecommendationHeaderViewHolder::class.java

    override val viewBindingProvider: ViewBindingProvider<ViewHealthRecommendationHeaderBinding> =
        object : ViewBindingProvider<ViewHealthRecommendationHeaderBinding> {
            override val viewBindingType = ViewHealthRecommendationHeaderBinding::class.java

            // attachToParent is passed straight to inflate, so the caller decides whether the
            // inflated view is added to parent.
            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean,
            ): ViewHealthRecommendationHeaderBinding = ViewHealthRecommendationHeaderBinding.inflate(
                layoutInflater,
                parent,
                attachToParent,
            )
        }

    override fun ViewHealthRecommendationHeaderBinding.bindContent() {
    }
}
