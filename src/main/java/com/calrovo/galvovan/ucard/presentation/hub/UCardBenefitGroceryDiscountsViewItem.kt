/*
 * Adapts a GroceryDiscounts benefit to a list item. The provider inflates the binding, then
 * bindContent copies each field into its view and wires the CTA button to the benefit's callback.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardBenefitGroceryDiscountsBinding

class UCardBenefitGroceryDiscountsViewItem(
    override val content: UCardBenefit.GroceryDiscounts
) : Item<ItemUCardBenefitGroceryDiscountsBinding> {

    /**
     * Data-class hash over every field, including the ctaClicked lambda, so identical text with a
     * different lambda instance can give a different id.
     */
    override val id: Int = content.hashCode()

    override fun ItemUCardBenefitGroceryDiscountsBinding.bindContent() {
        title.text = content.title
        description.text = content.description
        offerAmount.text = content.amount
        offersLabel.text = content.offerLabel
        offerCta.text = content.ctaLabel
        // Each bind replaces the earlier listener, so a reused view never fires a previous item's
        // callback.
        offerCta.setOnClickListener { content.ctaClicked.invoke() }
    }

    override val viewBindingProvider =
        object : ViewBindingProvider<ItemUCardBenefitGroceryDiscountsBinding> {
            override val viewBindingType = ItemUCardBenefitGroceryDiscountsBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ItemUCardBenefitGroceryDiscountsBinding =
                ItemUCardBenefitGroceryDiscountsBinding.inflate(layoutInflater, parent, attachToParent)
        }
}
