package com.calrovo.galvovan.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * A cache for a [ViewBinding] type and a provider that inflates it.
 *
 * @see ViewBinding
 *
 **/
interface ViewBindingProvider<T : ViewBinding> {

    /**
     * This class is the key ItemListAdapter uses to assign view types. Two items with the same
     * class share holders.
     */
    val viewBindingType: Class<T>

    public operator fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): T
}
