/*
 * Tells the item framework which binding class the redeemed gift card header uses and how to
 * inflate it for RedeemedGiftCardHeaderItem.
 */
package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.rallyrewards.presentation.databinding.ItemRedeemedGiftCardHeaderBinding

class RedeemedGiftCardHeaderItemViewBindingProvider : ViewBindingProvider<ItemRedeemedGiftCardHeaderBinding> {

    override val viewBindingType: Class<ItemRedeemedGiftCardHeaderBinding>
        get() = ItemRedeemedGiftCardHeaderBinding::class.java

    /**
     * Passes attachToParent to the generated inflate unchanged, so the caller decides whether the
     * new view joins parent.
     */
    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): ItemRedeemedGiftCardHeaderBinding =
        ItemRedeemedGiftCardHeaderBinding.inflate(layoutInflater, parent, attachToParent)
}
