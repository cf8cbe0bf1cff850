/*
 * A singleton item that only inflates the legal text layout. Its content is Unit and its bind step
 * is empty, so the inflated layout is shown exactly as declared, and its id is the object's class.
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calrovo.galvovan.healthprofile.presentation.databinding.ViewLegalTextBinding
import com.calrovo.galvovan.items.Item
import com.calrovo.galvovan.items.ViewBindingProvider

object LegalTextViewHolder : Item<ViewLegalTextBinding> {
    override val content: Any = Unit
    override val id: Class<LegalTextViewHolder> = LegalTextViewHolder::class.java
    override val viewBindingProvider: ViewBindingProvider<ViewLegalTextBinding> =
        object : ViewBindingProvider<ViewLegalTextBinding> {
            override val viewBindingType: Class<ViewLegalTextBinding> = ViewLegalTextBinding::class.java

            override fun invoke(
                layoutInflater: LayoutInflater,
                parent: ViewGroup,
                attachToParent: Boolean
            ): ViewLegalTextBinding = ViewLegalTextBinding.inflate(layoutInflater, parent, attachToParent)
        }
    /**
     * Nothing to bind, because the layout holds no data-driven views.
     */
    override fun ViewLegalTextBinding.bindContent() {}
}
