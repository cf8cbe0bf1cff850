/*
 * Supplies the binding class and an inflate function, so the info item can create its layout
 * through the shared provider interface.
 */
package com.calrovo.galvovan.stride.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.items.ViewBindingProvider
import com.calrovo.galvovan.stride.presentation.databinding.ViewStrideInfoBinding

class StrideInfoViewBindingProvider : ViewBindingProvider<ViewStrideInfoBinding> {
    override val viewBindingType: Class<ViewStrideInfoBinding>
        get() = ViewStrideInfoBinding::class.java

    /**
     * Delegates to the generated inflate, which adds the view to parent only when attach is true.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attach: Boolean
    ): ViewStrideInfoBinding {
        return ViewStrideInfoBinding.inflate(layoutInflater, parent, attach)
    }
}
