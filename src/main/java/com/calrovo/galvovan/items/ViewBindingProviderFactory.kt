package com.calrovo.galvovan.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A [ViewBindingProvider] over a binding's generated inflate function, e.g.
 * `ViewBindingProvider(ItemFooBinding::inflate)`.
 */
inline fun <reified T : ViewBinding> ViewBindingProvider(
    noinline inflate: (LayoutInflater, ViewGroup, Boolean) -> T
): ViewBindingProvider<T> = object : ViewBindingProvider<T> {
    override val viewBindingType: Class<T> = T::class.java

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): T =
        inflate(layoutInflater, parent, attachToParent)
}
