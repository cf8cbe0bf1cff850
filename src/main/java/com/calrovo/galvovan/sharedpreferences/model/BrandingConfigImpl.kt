/*
 * Exposes the stored primary and accent branding colors as state flows, holding null when branding
 * is switched off or a color is left at its default. Each value is read from the preferences once,
 * during construction, by blocking the constructing thread.
 */
package com.calrovo.galvovan.sharedpreferences.model

import com.calrovo.galvovan.common.model.BrandingConfig
import com.calrovo.galvovan.sharedpreferences.BrandingPref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class BrandingConfigImpl(
    private val brandingPref: BrandingPref
) : BrandingConfig {

    /**
     * Initializers run in order after brandingPref is assigned, and runBlocking makes construction
     * wait for each suspend read.
     */
    private val _primaryColor = MutableStateFlow<Int?>(runBlocking { loadPrimaryColor() })
    private val _accentColor = MutableStateFlow<Int?>(runBlocking { loadAccentColor() })
    private val brandingEnabled = MutableStateFlow(runBlocking { isBrandingEnabled() })

    override val primaryColor: StateFlow<Int?>
        get() = _primaryColor

    override val accentColor: StateFlow<Int?>
        get() = _accentColor

    /**
     * Yields null if branding is off or the stored color equals DEFAULT_COLOR, otherwise the
     * stored color. For example, with branding enabled and a non-default stored value, that value
     * is returned.
     */
    private suspend fun loadPrimaryColor(): Int? =
        when {
            !isBrandingEnabled() -> null
            !isBranded(brandingPref.primaryColor.get()) -> null
            else -> brandingPref.primaryColor.get()
        }

    private suspend fun loadAccentColor(): Int? =
        when {
            !isBrandingEnabled() -> null
            !isBranded(brandingPref.accentColor.get()) -> null
            else -> brandingPref.accentColor.get()
        }

    private suspend fun isBrandingEnabled() =
        brandingPref.brandingEnabled.get()

    // A color equal to the default means no branding color is set
    private fun isBranded(color: Int) =
        color != BrandingPref.DEFAULT_COLOR

}
