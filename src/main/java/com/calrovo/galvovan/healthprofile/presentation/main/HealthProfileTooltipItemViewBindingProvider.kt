/*
 * Supplies the tooltip item's view binding. It reports the binding class and inflates the tooltip
 * layout into a given parent on demand. The attachToParent flag is passed unchanged to the
 * binding's inflate.
 */
package com.calrovo.galvovan.healthprofile.presentation.main

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.calrovo.galvovan.healthprofile.presentation.databinding.HealthProfileItemTooltipBinding
import com.calrovo.galvovan.items.ViewBindingProvider

internal class HealthProfileTooltipItemViewBindingProvider :
    ViewBindingProvider<HealthProfileItemTooltipBinding> {
    /**
     * Reports the same binding class that invoke returns.
     */
    override val viewBindingType: Class<HealthProfileItemTooltipBinding> =
        HealthProfileItemTooltipBinding::class.java

    override fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean
    ): HealthProfileItemTooltipBinding {
        return HealthProfileItemTooltipBinding.inflate(
            layoutInflater,
            parent,
            attachToParent
        )
    }
}
