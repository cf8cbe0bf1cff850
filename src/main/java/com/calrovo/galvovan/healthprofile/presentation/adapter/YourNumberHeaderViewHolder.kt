/*
 * Provides a static header row for the numbers list. It inflates its binding but binds nothing,
 * because there is no content to show. Since this is an object whose content is Unit and whose id
 * is its own class, there is only one instance, and its data never changes.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewYourNumbersHeaderBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

object YourNumberHeaderViewHolder : Item<ViewYourNumbersHeaderBinding> {

    override val content: Any = Unit

    override val id = YourNumberHeaderViewHolder::class.java

    override val viewBindingProvider = object : ViewBindingProvider<ViewYourNumbersHeaderBinding> {

        override val viewBindingType = ViewYourNumbersHeaderBinding::class.java

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            attachToParent: Boolean
        ): ViewYourNumbersHeaderBinding =
            ViewYourNumbersHeaderBinding.inflate(layoutInflater, parent, attachToParent)
    }

    override fun ViewYourNumbersHeaderBinding.bindContent() = Unit
}
