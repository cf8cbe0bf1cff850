package com.zaldatix.ditto.dittocompose.ditto.theme

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import com.zaldatix.ditto.DittoFontAsset
import com.zaldatix.ditto.DittoFontReference
import com.zaldatix.ditto.DittoFontWrapper
import com.zaldatix.ditto.theme.model.DittoDesignSystem

class DittoComposeTheme(
    val colors: DittoComposeColorPalette,
    val fonts: DittoComposeFontPalette,
    val designSystem: DittoDesignSystem
) {
    /**
     * An exhaustive `when` over the enum, so adding a design system won't compile until it has a
     * radius here (RALLY gives 4f, ZALDATIX 24f).
     */
    val cornerRadius = when(designSystem) {
        DittoDesignSystem.RALLY -> 4
        DittoDesignSystem.ZALDATIX -> 24
    }.toFloat()

    companion object {
        fun parseFontReference(fontDitto: DittoFontWrapper): FontFamily =
            when {
                // Checked before the type tests, so an uninitialized wrapper throws even when it
                // is one of the known subtypes.
                !fontDitto.isInitialized -> throw Exception("Didn't provide a reference to the font so it's usable in Compose")
                fontDitto is DittoFontReference ->
                    FontFamily(Font(fontDitto.fontReference))
                fontDitto is DittoFontAsset ->
                    FontFamily(Font(assetManager = fontDitto.context!!.assets, path = fontDitto.fontFileName!!))
                fontDitto is ComposeFont ->
                    FontFamily(fontDitto.font)
                else -> throw Exception("This shouldn't be possible")
            }
    }

    /**
     * cornerRadius is left out because it is derived from designSystem, which is already compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DittoComposeTheme) return false
        if (colors != other.colors) return false
        if (fonts != other.fonts) return false
        if (designSystem != other.designSystem) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + fonts.hashCode()
        result = 31 * result + designSystem.hashCode()
        return result
    }

    override fun toString(): String {
        return "DittoComposeTheme(colors=$colors, fonts=$fonts, designSystem=$designSystem)"
    }
}
