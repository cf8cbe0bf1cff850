/*
 * Inflates the choice reward disclaimer item's view binding and exposes that binding's class
 * through viewBindingType.
 */
package com.calrovo.galvovan.choicerewards.presentation.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import com.calrovo.galvovan.choicerewards.presentation.databinding.ItemChoiceRewardDisclaimerBinding
import com.calrovo.galvovan.items.ViewBindingProvider

class ChoiceRewardDisclaimerBindingProvider : ViewBindingProvider<ItemChoiceRewardDisclaimerBinding> {

    /**
     * attachToParent is passed straight to the generated inflate; when it is true, the inflated
     * root is added to parent at once.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): ItemChoiceRewardDisclaimerBinding = ItemChoiceRewardDisclaimerBinding.inflate(
        layoutInflater,
        parent,
        attachToParent
    )

    /**
     * This matches the type that invoke returns, so the two must change together.
     */
    override val viewBindingType: Class<ItemChoiceRewardDisclaimerBinding> =
        ItemChoiceRewardDisclaimerBinding::class.java
}
