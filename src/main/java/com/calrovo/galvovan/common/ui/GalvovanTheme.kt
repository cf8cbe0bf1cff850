/*
 * Builds a Ditto theme from a base theme and optional brand primary and accent colors, installs
 * it, and keeps it current. `initialize` must run before anything else here, because it is the
 * only place the lateinit flows are assigned. After installing the first theme, it mirrors later
 * Ditto theme changes into `_state`. It also collects the base theme and color flows together,
 * rebuilding and reinstalling the theme whenever that combination changes.
 */
package com.calrovo.galvovan.common.ui

import android.content.Context
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.DittoTheme
import com.zaldatix.ditto.theme.installTheme
import com.zaldatix.ditto.theme.model.DittoColorPalette
import com.zaldatix.ditto.theme.theme
import com.zaldatix.ditto.theme.watchTheme
import com.calrovo.galvovan.common.model.BrandingConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Theming for Galvovan app modules, backed by Ditto.
 */
internal object GalvovanTheme {
    /**
     * Decide which base theme to use for Galvovan.
     * This selects the Rally or the Zaldatix Ditto theme.
     */
    enum class BaseTheme {
        RALLY, UHC
    }

    /**
     * Reading this before `initialize` throws UninitializedPropertyAccessException.
     */
    private lateinit var _baseTheme: MutableStateFlow<BaseTheme>

    private lateinit var _state: MutableStateFlow<DittoTheme>

    /**
     * Runs both the watch-callback updates and the color collector on the main dispatcher.
     */
    private val coroutineScope = MainScope()

    /**
     * Installs the Ditto theme built from [baseTheme] and [brandingConfig],
     * keeps the backing [_state] property in sync with [Ditto] theme changes,
     * and rebuilds the theme whenever the branding colors change.
     *
     * Note that [baseTheme] stays constant after initialization.
     */
    fun initialize(context: Context, baseTheme: BaseTheme, brandingConfig: BrandingConfig? = null) {
        _baseTheme = MutableStateFlow(baseTheme)
        val initialTheme = createDittoTheme(
            context = context,
            baseTheme = baseTheme,
            brandPrimaryColor = brandingConfig?.primaryColor?.value,
            brandAccentColor = brandingConfig?.accentColor?.value,
        ).also {
            _state = MutableStateFlow(it)
            Ditto.installTheme(it)
        }
        Ditto.watchTheme(emitCurrentValue = false) { secondaryTheme ->
            coroutineScope.launch {
                // Launching here applies the update on the main dispatcher, whatever thread the
                // callback arrives on.
                _state.value = secondaryTheme
            }
        }
        coroutineScope.launch {
            // `combine` emits only after every source has emitted, so a missing branding config
            // becomes a single null emission instead of blocking the whole flow.
            val onBrandingPrimaryColorUpdated = brandingConfig?.primaryColor ?: flowOf(null)
            val onAccentColorUpdated = brandingConfig?.accentColor ?: flowOf(null)
            // `drop(1)` skips the first combination, because the initial theme was already built
            // from those values. `distinctUntilChanged` then ignores repeats, so unchanged colors
            // cause no rebuild.
            combine(
                flow = _baseTheme,
                flow2 = onBrandingPrimaryColorUpdated,
                flow3 = onAccentColorUpdated,
            ) {
                baseTheme, brandPrimaryColor, brandAccentColor -> Triple(baseTheme, brandPrimaryColor, brandAccentColor)
            }.drop(1)
                .distinctUntilChanged()
                .collect { (currentBaseTheme, currentBrandPrimaryColor, currentBrandAccentColor) ->
                    val currentTheme = createDittoTheme(
                        context = context,
                        baseTheme = currentBaseTheme,
                        brandPrimaryColor = currentBrandPrimaryColor,
                        brandAccentColor = currentBrandAccentColor
                    )
                    _state.value = currentTheme
                    // Setting `_state` and `Ditto.theme` together keeps local readers and Ditto on
                    // the same theme.
                    Ditto.theme = currentTheme
                }
        }
    }

    private fun createDittoTheme(
        context: Context,
        baseTheme: BaseTheme,
        brandPrimaryColor: Int?,
        brandAccentColor: Int?,
    ) : DittoTheme {
        return when (baseTheme) {
            BaseTheme.RALLY -> DittoTheme.createRallyTheme(context)
            BaseTheme.UHC -> DittoTheme.createZaldatixTheme(context)
        }.run {
            // Every channel, alpha included, moves 25% toward black. For example, red 200 becomes
            // 200×0.75 = 150, and alpha 255 stays 255.
            if (brandPrimaryColor != null) {
                // Darker shade of the brand color, blended 25% towards black
                val brandPrimaryColorDestructiveValue = ColorUtils.blendARGB(
                    brandPrimaryColor,
                    Color.BLACK,
                    0.25f,
                )
                copy(
                    colors = colors.copy(
                        brand = brandPrimaryColor,
                        brandInteractive = brandPrimaryColorDestructiveValue,
                        link = brandPrimaryColor,
                        linkInteractive = brandPrimaryColorDestructiveValue,
                    )
                )
            } else this
        }.run {
            // The accent is applied independently of the primary color. A null value in either
            // keeps the base theme's color.
            if (brandAccentColor != null) {
                copy(
                    colors = colors.copy(
                        accent = brandAccentColor,
                    )
                )
            } else this
        }
    }
}
