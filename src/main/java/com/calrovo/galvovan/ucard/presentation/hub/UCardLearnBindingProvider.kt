/*
 * Inflates the learn row layout for the shared item list, and viewBindingType reports the binding
 * class next to the inflation function.
 */
package com.calrovo.galvovan.ucard.presentation.hub

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.ucard.presentation.databinding.ItemUCardLearnBinding

class UCardLearnBindingProvider : ViewBindingProvider<ItemUCardLearnBinding> {
  override val viewBindingType: Class<ItemUCardLearnBinding> = ItemUCardLearnBinding::class.java

  override fun invoke(
          layoutInflater: LayoutInflater,
          parent: ViewGroup,
          attachToParent: Boolean
  ): ItemUCardLearnBinding {
    // The caller's attachToParent flag decides whether the new view is added to parent.
    return ItemUCardLearnBinding.inflate(layoutInflater, parent, attachToParent)
  }
}
