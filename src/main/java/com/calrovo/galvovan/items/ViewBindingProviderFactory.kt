package com.calrovo.galvovan.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Builds a [ViewBindingProvider] from its inflate function; the binding type is taken from the
 * type argument, so items that inflate the same binding class share one view type.
 */
inline fun <reified T : ViewBinding> ViewBindingProvider(
    crossinline inflate: (layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> T,
): ViewBindingProvider<T> = object : ViewBindingProvider<T> {
    override val viewBindingType: Class<T> = T::class.java

    override fun invoke(layoutInflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): T =
        inflate(layoutInflater, parent, attachToParent)
}
